/* Stand-in for Umeng's internal id-source base (u.aly.r): a named value source. */
package u.aly;

public abstract class r {
    private final String name;

    public r(String name) {
        this.name = name;
    }

    public String c() {
        return name;
    }

    public abstract String f();
}
