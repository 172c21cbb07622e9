/*
 * Base for one detection check whose detect() reports a match.
 */
package mellara.linux;

public abstract class SearchType {

    public abstract boolean detect();

}
