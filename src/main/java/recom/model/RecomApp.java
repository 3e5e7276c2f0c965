/*
 * Plain record of a package name and two ints, printed by toString; SocialManager stores a weight
 * in priority and a running weight total in range.
 */
package recom.model;

public class RecomApp {
    public int priority;
    public String pkg;
    public int range;

    @Override
    public String toString() {
        return "RecomApp{" +
                "priority=" + priority +
                ", pkg='" + pkg + '\'' +
                ", range=" + range +
                '}';
    }
}
