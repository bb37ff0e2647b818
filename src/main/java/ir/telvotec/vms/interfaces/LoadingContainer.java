package ir.telvotec.vms.interfaces;

import ir.telvotec.vms.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * A component that shows and hides loading dialogs tracked by id. Ids are listed as integers but
 * passed as strings to show and hide.
 */
public interface LoadingContainer {

    /**
    * This method should return the loading ids of this container.
    *
    * @return An {@link ArrayList<Integer>}.
    **/
    ArrayList<Integer> getLoadingIdsArray();

    /**
    * This method should show an {@link LoadingDialog}.
    *
    * @param loadingId An unique id of the loading.
    **/
    void showLoadingDialog(String loadingId);

    /**
    * This method should hide an {@link LoadingDialog}.
    *
    * @param id An unique id of the loading.
    **/
    void hideLoadingDialog(String id);

    /**
     * This method should return an {@link LoadingDialog}.
     *
     * @return An {@link LoadingDialog}.
     **/
    LoadingDialog getLoadingDialog();

    /**
     * Counterpart to getLoadingDialog, for releasing the held dialog.
     */
    void setLoadingDialogToNull();
}
