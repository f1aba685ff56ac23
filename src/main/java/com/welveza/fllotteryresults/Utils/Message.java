/*
 * Shows SweetAlert dialogs of four kinds, each with a fixed title and the caller's message. Each
 * show method builds a new dialog, stores it in one static field and shows it at once. closeDialog
 * acts only on that stored dialog, so it closes the most recent one.
 */
package com.welveza.fllotteryresults.Utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Message {
    /**
     * Replaced on each show call, so an earlier dialog still on screen is no longer reachable
     * here.
     */
    public static SweetAlertDialog sweetAlertDialog;

    public static void showSuccessDialog(String msg, Context context){
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("Information");
        sweetAlertDialog.setContentText(msg);
        sweetAlertDialog.show();
    }

    public static void showWarningDialog(String msg, Context context){
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("Attention");
        sweetAlertDialog.setContentText(msg);
        sweetAlertDialog.show();
    }

    public static void showErrorDialog(String msg, Context context){
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("Error");
        sweetAlertDialog.setContentText(msg);
        sweetAlertDialog.show();
    }

    public static void showLoadingDialog(String msg, Context context){
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("Loading");
        sweetAlertDialog.setContentText(msg);
        // Not cancelable, so the user can't dismiss it and it stays until closeDialog runs.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    public static void closeDialog(){
        // The field is null before any show call, and isShowing skips a dialog that was already
        // dismissed.
        if(sweetAlertDialog != null && sweetAlertDialog.isShowing()){
            sweetAlertDialog.dismiss();
        }
    }
}
