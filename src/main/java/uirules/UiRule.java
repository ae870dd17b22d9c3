package uirules;

/** A UI rule of a document: its name and the script it runs. */
public class UiRule {
    private final String name;
    private final String script;

    public UiRule(String name, String script) {
        this.name = name;
        this.script = script;
    }

    public String getName() {
        return name;
    }

    public String getScript() {
        return script;
    }
}
