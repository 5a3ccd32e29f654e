/*
 * Boot-start decision for one app; AppEntry.from maps autoStart true to Allow and false to Deny.
 */
package co.jaldera.superuser.bootManage.model;

public enum Policy {

    Allow, Deny;

}
