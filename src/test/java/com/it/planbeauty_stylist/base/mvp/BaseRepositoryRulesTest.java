/*
 * Checks BaseRepository's currency text, success check and JSON parsing on an anonymous subclass
 * built with the Robolectric application. The ErrorCallback appends each report as
 * "dialog:message" in order, so a test can assert both that a call failed and what it showed.
 */
package com.it.planbeauty_stylist.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.model.profile.WorkLocation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Extends JobTestSupport because a repository builds its services from ApiClient. */
public class BaseRepositoryRulesTest extends JobTestSupport {

    private static final String MISSING_AMOUNT = "Amount not available";
    private static final String SERVER_ERROR = "Something went wrong on the server. Please try again later.";

    private BaseRepository repository;
    private final List<String> errors = new ArrayList<>();
    /**
     * Only the dialog flag and the message are recorded; the no-internet and snackbar flags are
     * ignored.
     */
    private final ErrorCallback onError = (noInternet, snackbar, dialog, message) -> errors.add(dialog + ":" + message);

    @Before
    public void newRepository() {
        // The empty braces create an anonymous subclass, which is what the tests instantiate.
        repository = new BaseRepository(RuntimeEnvironment.getApplication()) { };
    }

    @Test
    public void currencyHasTwoDecimalsOrShowsTheTextAsGiven() {
        // A float gets two decimals; a numeric string is parsed and shown with no thousands
        // grouping ("1234.5" gives "$1234.50"); non-numeric text is appended unchanged.
        assertEquals("$3.50", repository.formatCurrency("$", 3.5f));
        assertEquals("$1234.50", repository.formatCurrency("$", "1234.5"));
        assertEquals("$n/a", repository.formatCurrency("$", "n/a"));
        // The casts select the Float or the String overload; both return the fixed missing-amount
        // text for null.
        assertEquals(MISSING_AMOUNT, repository.formatCurrency("$", (Float) null));
        assertEquals(MISSING_AMOUNT, repository.formatCurrency("$", (String) null));
    }

    /** Only success "1" passes; otherwise the trimmed server message, or the server error when blank. */
    @Test
    public void successIsExactlyOne() {
        // A passing status reports nothing, which is why errors holds three entries for the three
        // failures.
        assertTrue(repository.checkSuccess(status("1", ""), onError));
        assertFalse(repository.checkSuccess(status("0", " Wrong code "), onError));
        assertFalse(repository.checkSuccess(status("true", "  "), onError));
        assertFalse(repository.checkSuccess(null, onError));
        // A null status reports the same server error as a blank message.
        assertEquals(List.of("true:Wrong code", "true:" + SERVER_ERROR, "true:" + SERVER_ERROR), errors);
    }

    @Test
    public void unreadableReplyGivesNullAndServerError() {
        // "{\"lng\":2.5}" parses into a WorkLocation, while "<html>" is not JSON, so it returns
        // null and reports the server error once.
        assertEquals(2.5, repository.<WorkLocation>parseResponse("{\"lng\":2.5}", WorkLocation.class, onError).getLng(), 0);
        assertNull(repository.parseResponse("<html>", WorkLocation.class, onError));
        assertEquals(List.of("true:" + SERVER_ERROR), errors);
    }

    private static ApiStatus status(String success, String message) {
        return new ApiStatus() {
            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String getSuccess() {
                return success;
            }
        };
    }
}
