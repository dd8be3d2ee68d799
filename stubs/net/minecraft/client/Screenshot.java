// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public class Screenshot {
    public static void grab(File gameDirectory, String screenshotName, RenderTarget buffer,
                            Consumer<Component> messageConsumer) {
        File dir = new File(gameDirectory, "screenshots");
        File file = new File(dir, screenshotName);
        try {
            dir.mkdirs();
            // This stub writes a blank image of the buffer's size, unlike Minecraft, which saves
            // the buffer's actual pixels.
            ImageIO.write(new BufferedImage(buffer.width, buffer.height, BufferedImage.TYPE_INT_RGB), "png", file);
            messageConsumer.accept(Component.translatable("screenshot.success", Component.literal(file.getName())));
        } catch (IOException e) {
            messageConsumer.accept(Component.translatable("screenshot.failure", e.getMessage()));
        }
    }
}
