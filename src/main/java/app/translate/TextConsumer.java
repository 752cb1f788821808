/*
 * Callback that receives a field's text, which DialogClickListener never passes as null.
 */
package app.translate;

public interface TextConsumer {
    void onClick(String text);
}
