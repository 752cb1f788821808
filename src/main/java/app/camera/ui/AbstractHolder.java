/*
 * Abstract base whose only state is a public ToolbarButtonsBinding field.
 */
package app.camera.ui;

import app.databinding.ToolbarButtonsBinding;

public abstract class AbstractHolder {

    public ToolbarButtonsBinding model;
}
