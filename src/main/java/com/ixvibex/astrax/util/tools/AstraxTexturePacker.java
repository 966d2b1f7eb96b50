/*
 * Packs two folders of source images into texture atlases when run: game graphics into an atlas
 * named image_atlas and UI images into a skin atlas named styles. Command-line arguments are not
 * read.
 */
package com.ixvibex.astrax.util.tools;

import com.badlogic.gdx.tools.texturepacker.TexturePacker;

public class AstraxTexturePacker
{
    public static void main(String[] args)
    {
        // One pixel of padding between packed regions keeps neighbouring images from bleeding into
        // each other when filtered; graphics pages may reach 4096 pixels square, UI pages 1024.
        TexturePacker.Settings gfxSettings = new TexturePacker.Settings();
        gfxSettings.paddingX = 1;
        gfxSettings.paddingY = 1;
        gfxSettings.maxWidth = 4096;
        gfxSettings.maxHeight = 4096;

        TexturePacker.Settings uiSettings = new TexturePacker.Settings();
        uiSettings.paddingX = 1;
        uiSettings.paddingY = 1;
        uiSettings.maxWidth = 1024;
        uiSettings.maxHeight = 1024;

        TexturePacker.process(gfxSettings, "D:\\Programming\\_games\\astrax\\Graphic Source\\TexturePacker Source\\gfx",
                "D:\\Programming\\_games\\astrax\\core\\assets\\mods\\astrax-core\\gfx", "image_atlas");
        TexturePacker.process(uiSettings, "D:\\Programming\\_games\\astrax\\Graphic Source\\TexturePacker Source\\ui",
                "D:\\Programming\\_games\\astrax\\core\\assets\\skins\\astrax-core-ui", "styles");
    }
}
