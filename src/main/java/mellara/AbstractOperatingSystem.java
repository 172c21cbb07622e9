/*
 * Reports through getType which OperatingSystem constant a detection chose.
 */
package mellara;

public abstract class AbstractOperatingSystem {

    public abstract OperatingSystem getType();

}
