/*
 * Screen for checking SelectBox sizing, with one box of short entries and two with long ones. box3
 * stands alone, while box2 sits inside a Table under labels. A key press in renderOverride
 * re-packs that table.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.SelectBox;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;

public class SelectBoxTest extends DevScreenBase {

  ComponentFactory componentFactory;
  /**
   * Replaced in create; renderOverride packs whichever table the field holds, which after create
   * is the one on the HUD stage.
   */
  Table table = new Table();

  public SelectBoxTest(AstraXApp game) {
    super(game);
  }

  @Override
  public void renderOverride(float delta) {
    // re-layout the table on escape
    if (Gdx.input.isKeyJustPressed(131)) {
      table.pack();
    }
  }

  @Override
  public void create() {
    super.create();

    componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

    SelectBox<Object> box = new SelectBox<>(componentFactory);
    box.addToContent(new SelectBoxWrapper<Object>("Heinrich", "Heinrich"));
    box.addToContent(new SelectBoxWrapper<Object>("Markus", "Markus"));
    box.addToContent(new SelectBoxWrapper<Object>("Hansi", "Hansi"));
    box.updateToContent();
    box.setPosition(500, 300);

    // box2 gets no position of its own because the table places it.
    SelectBox<Object> box2 = new SelectBox<>(componentFactory);
    box2.addToContent(new SelectBoxWrapper<Object>("Heinrich Heinz Heinerson", "Heinrich"));
    box2.addToContent(new SelectBoxWrapper<Object>("Markus Mark Markusson", "Markus"));
    box2.addToContent(new SelectBoxWrapper<Object>("Hansi Meiser Johanson", "Hansi"));
    box2.updateToContent();

    SelectBox<Object> box3 = new SelectBox<>(componentFactory);
    box3.addToContent(new SelectBoxWrapper<Object>("Heinrich Heinz Heinerson", "Heinrich"));
    box3.addToContent(new SelectBoxWrapper<Object>("Markus Mark Markusson", "Markus"));
    box3.addToContent(new SelectBoxWrapper<Object>("Hansi Meiser Johanson", "Hansi"));
    box3.updateToContent();
    box3.setPosition(500, 100);

    table = new Table();
    // The first row is one label over two columns, the second row holds two labels, and the third
    // row is box2 filling both columns.
    table.add(new Label("Lord Voldemort", componentFactory.getSkin())).colspan(2).row();
    table.add(new Label("Hairy Potter", componentFactory.getSkin()));
    table.add(new Label("Ron Weasel", componentFactory.getSkin())).row();
    table.add(box2).fill().colspan(2).row();
    table.pack();
    table.setPosition(700, 300);

    // Actors added later are drawn on top, so the table draws over box and box3 where they
    // overlap.
    hudStage.addActor(box3);
    hudStage.addActor(box);
    hudStage.addActor(table);
  }

}
