/*
 * Runnable that, when run, only asks the editor component to log and show a warning that the
 * function is not supported yet.
 */
package com.ixvibex.astrax.ui.editor.actions;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.ui.editor.EditorComponent;

public class EmptyAction implements Runnable {

  EditorComponent editorComponent;

  public EmptyAction(EditorComponent editorComponent) {
    this.editorComponent = editorComponent;
  }

  @Override
  public void run() {
    editorComponent.logAndShowMessage(new Message(Message.MessageType.WARNING, "Function not supported yet!"));
  }
}
