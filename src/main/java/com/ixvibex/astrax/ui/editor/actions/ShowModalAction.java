/*
 * Runnable that only shows the modal it was built with, whatever form that modal holds.
 */
package com.ixvibex.astrax.ui.editor.actions;

import com.ixvibex.astrax.ui.commons.widgets.Modal;

public class ShowModalAction implements Runnable {

  private Modal<?> modal;


  public ShowModalAction(Modal<?> modal) {
    this.modal = modal;
  }

  @Override
  public void run() {
    modal.show();
  }
}
