/*
 * Presenter contract for sending a cropped picture file to be uploaded.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import com.it.planbeauty_stylist.base.mvp.Presenter;

import java.io.File;

public interface PictureUploadPresenter extends Presenter {

    void uploadPicture(File imageFile);
}
