package com.it.planbeauty_stylist.ui.stylistdetails.employment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.it.planbeauty_stylist.base.BaseFragment
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsMarker
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView
import com.it.planbeauty_stylist.utils.ProgressDialogUtils
import com.planbeautyapp.stylist.R
import kotlinx.android.synthetic.main.employment_history_info_fragment.*

/**
 * Employment-history step of the stylist details flow. The presenter holds the entries the rows
 * edit; this fragment only shows the list and passes the Next and Prev clicks on.
 */
class EmploymentHistoryInfoFragment : BaseFragment(), EmploymentNavView, StylistDetailsMarker {

    // This layout must hold rvEmploymentHistory, btNext and btPrev, which the synthetic import
    // reads by id.
    override fun getLayoutResId(): Int = R.layout.employment_history_info_fragment
    private var adapter: EmploymentHistoryAdapter? = null
    private var presenter: EmploymentHistoryPresenterContract? = null

    // With no presenter, before the view is created, the history counts as valid.
    fun isHistoryValid(): Boolean = (presenter?.isValid() ?: true)

    // onViewCreated runs before onActivityCreated, so the presenter is set by now. The null check
    // covers a fragment whose view was never created.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter?.start()
    }

    /**
     * The presenter calls this once the entries are loaded, so the list is redrawn with them.
     */
    override fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    override fun hideLoading() = ProgressDialogUtils.dismiss()

    override fun showLoading() {
        ProgressDialogUtils.show(context, getString(R.string.please_wait), true)
    }

    override fun showSuccessMessage(msg: String) = showToast("EmploymentHistoryInfoFragment", msg)

    override fun showErrorMessage(msg: String) = showToast("EmploymentHistoryInfoFragment", msg)

    override fun showMessage(msg: String) = showToast("EmploymentHistoryInfoFragment", msg)

    // Null when the host activity is not a StylistDetailsView. The presenter checks for null
    // before every use.
    override fun getStylistDetailsView(): StylistDetailsView? = (context as? StylistDetailsView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presenter =
            EmploymentHistoryPresenterImpl(this, EmploymentHistoryModel(view.context))
                .also {
                    // Kept in a field for the lifecycle callbacks; the adapter gets the same
                    // instance as its row presenter.
                    this.presenter = it
                }
        adapter = EmploymentHistoryAdapter(presenter)
            .also {
                rvEmploymentHistory.adapter = it
            }

        btNext.setOnClickListener { this.presenter?.submit() }
        btPrev.setOnClickListener { this.presenter?.cancel() }
    }

    companion object {
        /**
         * Takes no arguments, because the presenter loads the entries itself in start.
         */
        fun newInstance(): Fragment = EmploymentHistoryInfoFragment()
    }
}
