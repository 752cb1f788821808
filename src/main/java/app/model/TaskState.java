// app.model.TaskState, as PageItemBindingImpl names the states of a
// page's handwriting removal: the constants of com.valnotix.elvedex.data.type.HandwritingRemovalState.
package app.model;

import com.valnotix.elvedex.data.type.HandwritingRemovalState;

public final class TaskState {
    public static final HandwritingRemovalState PROCESSING = HandwritingRemovalState.PROCESSING;

    private TaskState() {
    }
}
