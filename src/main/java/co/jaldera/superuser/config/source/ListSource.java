/*
 * Raw lists of app rules and menu items that a config source supplies.
 */
package co.jaldera.superuser.config.source;

import java.util.List;

public interface ListSource {
	List getWhitelist();

	List getBlacklist();

	List getBootWhitelist();

	List getBootBlacklist();

	List getFreezeList();

	List getMenuItems();
}
