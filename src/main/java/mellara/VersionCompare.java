/*
 * Compares a version against another enum constant, answering newer or older.
 */
package mellara;

public interface VersionCompare {

    boolean isNewer(Enum<?> other);
    boolean isOlder(Enum<?> other);

}
