package forms;

/** A form screen that embeds a template fragment and is told when it is ready or finished. */
public interface FormScreenHost {
    void notifyParent();

    void onTemplateReady();
}
