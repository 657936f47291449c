/*
 * Supplies the icon and text for verification-status dialogs from one shared instance.
 * getDialogInfo maps each of the twelve DialogType constants to a DialogInfo. The constants cover
 * four kinds of check (identity, degree, car, estate), each with a Mine, Comp and Target variant.
 * Each DialogInfo is created on first request and reused afterwards, so every caller gets the same
 * mutable object for a given type. Mine variants carry an icon, title and content line, Comp
 * variants an icon and title, and Target variants an icon and midTitle.
 */
package com.caldador.yujianapp.activity.UserActivity.userdeatil;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;

public class DialogBean {

    private DialogInfo idMine;
    private DialogInfo idComp;
    private DialogInfo idTarget;

    private DialogInfo degreeMine;
    private DialogInfo degreeComp;
    private DialogInfo degreeTarget;

    private DialogInfo carMine;
    private DialogInfo carComp;
    private DialogInfo carTarget;

    private DialogInfo estateMine;
    private DialogInfo estateComp;
    private DialogInfo estateTarget;

    /**
     * Private so that the only instance is the one held by Instance.
     */
    private DialogBean() {

    }

    /**
     * Returns the object created when the nested Instance class is first initialized; the JVM runs
     * that initialization once, so every call yields the same DialogBean.
     */
    public static DialogBean getInstance() {
        return Instance.dialogBean;
    }

    public static class Instance {
        public static DialogBean dialogBean = new DialogBean();
    }

    public enum DialogType {
        idMine, idComp, idTarget, degreeMine, degreeComp, degreeTarget, carMine, carComp, carTarget,
        estateMine, estateComp, estateTarget
    }


    /**
     * Plain holder whose fields are read directly. getDialogInfo sets titleIcon to a mipmap
     * resource id and fills some text fields. confirm, auth, isInvite and listener are never set
     * in this class, so they stay 0, null, false and null until a caller assigns them. Because
     * objects are cached per type, such assignments carry over into later calls for the same type.
     */
    public static class DialogInfo {
        public int titleIcon;
        public String title;
        public String midTitle;
        public String content;
        public int confirm;
        public String auth;
        public boolean isInvite;
        public AuthInfoDialog.ConfirmListener listener;
    }

    /**
     * A null type throws NullPointerException at the switch. Every current constant has a case, so
     * the final return null is reached only by a constant added to DialogType without a matching
     * case.
     */
    public DialogInfo getDialogInfo(DialogType type) {
        switch (type) {
            case idMine:
                if (idMine == null) {
                    idMine = new DialogInfo();
                }
                // Unlike the other eleven entries, idMine resets its icon, title and content on
                // every call, outside the null check. Caller changes to those three fields are
                // therefore overwritten each time, while its remaining fields, and all fields of
                // the other entries, keep whatever a caller last wrote.
                idMine.titleIcon = R.mipmap.icon_id_auth;
                idMine.title = "您还未进行身份认证";
                idMine.content = "认证后才能查看对方认证信息";
                return idMine;
            case idComp:
                if (idComp == null) {
                    idComp = new DialogInfo();
                    idComp.titleIcon = R.mipmap.icon_id_authed;
                    idComp.title = "对方已完成身份认证";
                }
                return idComp;
            case idTarget:
                if (idTarget == null) {
                    idTarget = new DialogInfo();
                    idTarget.titleIcon = R.mipmap.icon_id_auth;
                    // Target entries fill midTitle rather than title, leaving title and content
                    // null.
                    idTarget.midTitle = "对方还未进行身份认证";
                }
                return idTarget;

            case degreeMine:
                if (degreeMine == null) {
                    degreeMine = new DialogInfo();
                    degreeMine.titleIcon = R.mipmap.icon_degree_no;
                    degreeMine.title = "您还未进行学历认证";
                    degreeMine.content = "认证后才能查看对方认证信息";
                }
                return degreeMine;
            case degreeComp:
                if (degreeComp == null) {
                    degreeComp = new DialogInfo();
                    degreeComp.titleIcon = R.mipmap.icon_degree_yes;
                    degreeComp.title = "对方已完成学历认证";
                }
                return degreeComp;
            case degreeTarget:
                if (degreeTarget == null) {
                    degreeTarget = new DialogInfo();
                    degreeTarget.titleIcon = R.mipmap.icon_degree_no;
                    degreeTarget.midTitle = "对方未进行学历认证";
                }
                return degreeTarget;

            case carMine:
                if (carMine == null) {
                    carMine = new DialogInfo();
                    carMine.titleIcon = R.mipmap.icon_car_no;
                    carMine.title = "您还未进行车辆认证";
                    carMine.content = "认证后才能查看对方认证信息";
                }
                return carMine;
            case carComp:
                if (carComp == null) {
                    carComp = new DialogInfo();
                    carComp.titleIcon = R.mipmap.icon_car_yes;
                    carComp.title = "对方已完成车辆认证";
                }
                return carComp;
            case carTarget:
                if (carTarget == null) {
                    carTarget = new DialogInfo();
                    carTarget.titleIcon = R.mipmap.icon_car_no;
                    carTarget.midTitle = "对方未进行车辆认证";
                }
                return carTarget;

            case estateMine:
                if (estateMine == null) {
                    estateMine = new DialogInfo();
                    estateMine.titleIcon = R.mipmap.icon_estate_no;
                    estateMine.title = "您还未进行房产认证";
                    estateMine.content = "认证后才能查看对方认证信息";
                }
                return estateMine;
            case estateComp:
                if (estateComp == null) {
                    estateComp = new DialogInfo();
                    estateComp.titleIcon = R.mipmap.icon_estate_yes;
                    estateComp.title = "对方已完成房产认证";
                }
                return estateComp;
            case estateTarget:
                if (estateTarget == null) {
                    estateTarget = new DialogInfo();
                    estateTarget.titleIcon = R.mipmap.icon_estate_no;
                    estateTarget.midTitle = "对方未进行房产认证";
                }
                return estateTarget;
        }
        return null;
    }
}
