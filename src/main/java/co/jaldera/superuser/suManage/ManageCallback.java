/*
 * Receives one tab's load results: the start of loading, the loaded rules, or an empty result.
 */
package co.jaldera.superuser.suManage;

import java.util.List;

interface ManageCallback {
    void onLoadStart();

    void onLoaded(List rules);

    void onEmpty();
}
