package co.jaldera.superuser;

/**
 * Global static flags.
 */
public final class GlobalFlags {

    /**
     * Mutable and unsynchronized; starts as true until some code changes it.
     */
    public static boolean enabled = true;
    
}
