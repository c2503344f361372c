package com.welsaro.g;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/** The skin manager: the local player's skin may be replaced by a skin.png in the Welsaro directory. */
public final class SkinManager
{
    private final File file;
    private boolean loaded;
    private Texture override;

    public SkinManager(File directory)
    {
        this.file = new File(directory, "skin.png");
    }

    /** The skin drawn on the local player instead of the game's, or null; read and uploaded on first use. */
    public Texture getLocalOverride()
    {
        if (!loaded)
        {
            loaded = true;
            if (file.isFile())
            {
                try
                {
                    BufferedImage image = ImageIO.read(file);
                    if (image == null)
                    {
                        throw new IOException("not a readable image");
                    }
                    override = Core.platform().uploadTexture("skin/local", image);
                }
                catch (IOException e)
                {
                    Core.LOGGER.warn("Could not load the skin {}: {}", file, e.toString());
                }
            }
        }
        return override;
    }
}
