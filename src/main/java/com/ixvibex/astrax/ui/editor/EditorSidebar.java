/*
 * Builds the editor's tool sidebar: one settings panel for each of the edit, selection, inspection
 * and paint tools, each registered with a DynamicInfoComponent under its tool class so that only
 * the matching panel is shown. The constructor then wires each panel's callbacks to the matching
 * tool. It fetches that tool from the editor through getToolByClass when the event fires, so
 * nothing is cached between events. Panels must be registered before initStackController runs at
 * the end of the constructor. After construction, callers drive the sidebar through displayTool
 * and read the shared stack and panels through the getters.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.EditTool;
import com.ixvibex.astrax.editor.toolbox.InspectionTool;
import com.ixvibex.astrax.editor.toolbox.PaintTool;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.DynamicInfoComponent;
import com.ixvibex.astrax.ui.editor.tools.EditCanvasTile;
import com.ixvibex.astrax.ui.editor.tools.EditToolPanel;
import com.ixvibex.astrax.ui.editor.tools.InspectionToolPanel;
import com.ixvibex.astrax.ui.editor.tools.ModuleDetailPanel;
import com.ixvibex.astrax.ui.editor.tools.PaintToolPanel;
import com.ixvibex.astrax.ui.editor.tools.SelectionToolPanel;

import java.util.logging.Logger;

public class EditorSidebar {

	private Logger logger = Logger.getLogger(getClass().getCanonicalName());

	/**
	 * Kept as a field so the anonymous listeners below can reach the editor, its grid and its
	 * spacecraft whenever a panel event fires.
	 */
	private EditorComponent editorComponent;

	private DynamicInfoComponent dynamicInfoComponent;

	private EditToolPanel editToolPanel;

	private SelectionToolPanel selectionToolPanel;

	private InspectionToolPanel inspectionToolPanel;

	private PaintToolPanel paintToolPanel;

	public EditorSidebar ( ComponentFactory componentFactory, final EditorComponent editor )
	{
		dynamicInfoComponent = new DynamicInfoComponent( componentFactory );
		editorComponent = editor;

		editToolPanel = new EditToolPanel( componentFactory );
		editToolPanel.construct( );
		editToolPanel.pack( );
		editToolPanel.align( Align.top );

		selectionToolPanel = new SelectionToolPanel( componentFactory );
		selectionToolPanel.construct( );
		selectionToolPanel.align( Align.top );

		inspectionToolPanel = new InspectionToolPanel( componentFactory );
		inspectionToolPanel.construct( );
		inspectionToolPanel.align( Align.top );

		paintToolPanel = new PaintToolPanel( componentFactory );
		paintToolPanel.construct( );
		paintToolPanel.align( Align.top );

		// The tool class is the key that displayTool later passes to showDetailComponentFor, so
		// each class here must be the one the editor reports for its active tool.
		dynamicInfoComponent.putDetailComponent( editToolPanel, EditTool.class );
		dynamicInfoComponent.putDetailComponent( selectionToolPanel, SelectionTool.class );
		dynamicInfoComponent.putDetailComponent( inspectionToolPanel, InspectionTool.class );
		dynamicInfoComponent.putDetailComponent( paintToolPanel, PaintTool.class );
		dynamicInfoComponent.pack( );

		selectionToolPanel.setSelectionSettingsPanelListener(new SelectionToolPanel.SelectionSettingsPanelListener( ) {
			@Override
			public void onInverseSelection( )
			{
				SelectionTool selectionTool = editorComponent.getEditor( ).getToolByClass( SelectionTool.class );
				// The grid's width and height in tiles bound the inversion, so every tile not
				// currently selected becomes selected and the selected ones are cleared.
				selectionTool.inverseSelection( editorComponent.getEditorGrid( ).getWidthInTiles( ), editorComponent.getEditorGrid( ).getHeightInTiles( ) );
			}

			@Override
			public void onDeselectAll( )
			{
				SelectionTool selectionTool = editorComponent.getEditor( ).getToolByClass( SelectionTool.class );
				selectionTool.deselectAll( );
			}

			@Override
			public void onSelectBlocks( )
			{
				SelectionTool selectionTool = editorComponent.getEditor( ).getToolByClass( SelectionTool.class );
				// The current spacecraft from the editor component is what the selection tool
				// selects blocks from.
				selectionTool.selectBlocks( editorComponent.getSpacecraft( ) );
			}
		} );

		// A palette selection sets the edit tool's module and re-applies its cell options to the
		// preview tile, so the preview follows the palette. A null selection clears the module and
		// shows "-" as the name.
		editToolPanel.getModulePalette().getPalette().setListener(new Palette.PaletteListener<ModuleSettings>( ) {
			@Override
			public void onSelectedChanged( ModuleSettings selectedItem )
			{
				EditTool editTool = editorComponent.getEditor( ).getToolByClass( EditTool.class );

				if ( selectedItem != null )
				{
					logger.finest( "Module changed: " + selectedItem.name );
					editorComponent.getEditor( ).getToolByClass( EditTool.class ).setCurrentModule( selectedItem );

					// The cast requires the edit tool's canvas tile to be an EditCanvasTile; any
					// other tile type throws ClassCastException here.
					EditCanvasTile editCanvasTile = (EditCanvasTile) editTool.getCanvasTile( );
					editCanvasTile.apply( editTool.getCellOptions( ) );

					editToolPanel.setModuleName( selectedItem.name );
				}
				else
				{
					editorComponent.getEditor( ).getToolByClass( EditTool.class ).setCurrentModule( null );

					EditCanvasTile editCanvasTile = (EditCanvasTile) editTool.getCanvasTile( );
					editCanvasTile.apply( editTool.getCellOptions( ) );

					editToolPanel.setModuleName( "-" );
				}
			}
		} );
		editToolPanel.setListener(new EditToolPanel.PaintToolSettingsListener( ) {
			@Override
			public void onEraserChecked( boolean enabled )
			{
				logger.finest( "Eraser enabled: " + enabled );
				if ( enabled )
				{
					// A checked eraser switches the edit tool to erase mode, and unchecking it
					// always returns it to place mode.
					editorComponent.getEditor( ).getToolByClass( EditTool.class ).setModeErase( );
				}
				else
				{
					editorComponent.getEditor( ).getToolByClass( EditTool.class ).setModePlace( );
				}
			}

			@Override
			public void onOrientationChanged( Orientation orientation )
			{
				logger.finest( "Orientation changed: " + orientation );
				// With no module selected the orientation change is dropped, so the edit tool
				// keeps its previous orientation and its preview is not refreshed.
				if ( editToolPanel.getModulePalette().getPalette().getSelected( ) == null )
				{
					return;
				}

				EditTool editTool = editorComponent.getEditor( ).getToolByClass( EditTool.class );
				editTool.changeOrientation( orientation );

				EditCanvasTile editCanvasTile = (EditCanvasTile) editTool.getCanvasTile( );
				// The cell options are re-applied after the orientation change so the preview tile
				// shows the new rotation.
				editCanvasTile.apply( editTool.getCellOptions( ) );
			}
		} );

		// Scene2d change events bubble, so a change fired by any widget inside the paint panel
		// copies the panel's current colour into the paint tool.
		paintToolPanel.addListener(new ChangeListener( ) {
			@Override
			public void changed( ChangeEvent event, Actor actor )
			{
				PaintTool paintTool = editorComponent.getEditor( ).getToolByClass( PaintTool.class );

				paintTool.setSelectedColor( paintToolPanel.getSelectedColor( ) );
			}
		} );

		paintToolPanel.setListener(new PaintToolPanel.PaintToolPanelListener( ) {
			@Override
			public void onPaintSelected( Color withColor )
			{
				SelectionTool selectionTool = editorComponent.getEditor( ).getToolByClass( SelectionTool.class );
				PaintTool paintTool = editorComponent.getEditor( ).getToolByClass( PaintTool.class );
				// Painting and resetting act on the grid data for the tiles the selection tool
				// holds at that moment, so the selection must be made before these buttons are
				// used.
				paintTool.paintSelected( editorComponent.getEditorGrid( ).getData( ), selectionTool.getSelected( ) );

			}

			@Override
			public void onResetSelected( )
			{
				SelectionTool selectionTool = editorComponent.getEditor( ).getToolByClass( SelectionTool.class );
				PaintTool paintTool = editorComponent.getEditor( ).getToolByClass( PaintTool.class );
				paintTool.resetPaintSelected( editorComponent.getEditorGrid( ).getData( ), selectionTool.getSelected( ) );
			}

			@Override
			public void onSelectedColorChanged( Color toColor )
			{
				// A null colour is ignored, which leaves the preview tile's previous colour in
				// place.
				if ( toColor == null )
				{
					return;
				}

				PaintTool paintTool = editorComponent.getEditor( ).getToolByClass( PaintTool.class );
				// The field is assigned the same Color reference, so later changes to that
				// instance also show on the preview tile.
				paintTool.getCanvasTile( ).color = toColor;
			}
		} );

		// Runs last, once all four panels have been registered with the info component.
		dynamicInfoComponent.initStackController();
	}

	public Stack getStack( )
	{
		// Callers add this stack to their layout, and it holds the panel for whichever tool is
		// currently displayed.
		return dynamicInfoComponent.getDetailComponentStack( );
	}

	public void displayTool( Class toolClass )
	{
		// Expects one of the four tool classes registered in the constructor.
		dynamicInfoComponent.showDetailComponentFor( toolClass );
	}

	public EditToolPanel getEditToolPanel( )
	{
		return editToolPanel;
	}

	public SelectionToolPanel getSelectionSettingsPanel( )
	{
		return selectionToolPanel;
	}

	public ModuleDetailPanel getModuleDetailPanel( )
	{
		// Delegates to the inspection panel, which owns the module detail view.
		return inspectionToolPanel.getModuleDetailPanel( );
	}

}
