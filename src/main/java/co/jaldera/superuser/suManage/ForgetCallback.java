/*
 * Run after a forget is confirmed; NO_OP is the dialog's default.
 */
package co.jaldera.superuser.suManage;

interface ForgetCallback {
    ForgetCallback NO_OP = new EmptyManageCallback();

    void onForget();
}
