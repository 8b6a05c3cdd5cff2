// Stand-in for Minecraft's Minecraft (not the real class): the client singleton with its player, level, screen, options, font and sounds, plus the host's input, tick and frame calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final ClientPacketListener connection = new ClientPacketListener();

    /** The GUI size screens open at (a 1920x1080 window at GUI scale 3). */
    public int screenWidth = 640;
    public int screenHeight = 360;
    /** Where the pointer is, in GUI coordinates. */
    public double mouseX;
    public double mouseY;
    /** Network tasks waiting while the client handles an input (null when it handles none). */
    @Nullable
    private List<Runnable> afterInput;

    public static Minecraft m_91087_() { return INSTANCE; }

    public SoundManager m_91106_() { return soundManager; }

    public ClientPacketListener m_91403_() { return connection; }

    /** Sets the screen: the old one is removed, the new one opens at the GUI size and runs its init. */
    public void m_91152_(@Nullable Screen screen) {
        Screen old = f_91080_;
        f_91080_ = screen;
        if (old != null && old != screen) old.removed();
        if (screen != null) screen.init(this, screenWidth, screenHeight);
    }

    /** Runs a task that reaches the client from the network: at once, or, while the client handles an input, right after it, as the game's client reads packets between its inputs. */
    public void runFromNetwork(Runnable task) {
        if (afterInput != null) afterInput.add(task); else task.run();
    }

    private <T> T input(Supplier<T> handler) {
        if (afterInput != null) return handler.get();
        List<Runnable> tasks = afterInput = new ArrayList<>();
        T result;
        try {
            result = handler.get();
        } finally {
            afterInput = null;
        }
        tasks.forEach(Runnable::run);
        return result;
    }

    // ---- host calls ----

    /** One client tick: ClientTickEvent START, the open screen's tick, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: the open screen takes it, or else the key mappings bound to it are pressed; then InputEvent.Key is posted. */
    public void pressKey(int keyCode) {
        input(() -> {
            if (f_91080_ != null) f_91080_.m_7933_(keyCode, 0, 0);
            else KeyMapping.pressKey(keyCode);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, 1, 0));
            return null;
        });
    }

    /** Types text into the open screen, one character at a time. */
    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            input(() -> f_91080_ != null && f_91080_.m_5534_(c, 0));
        }
    }

    public void moveMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    /** A click (press and release) at a point of the open screen; answers whether the screen took it. */
    public boolean click(double x, double y, int button) {
        moveMouse(x, y);
        Screen screen = f_91080_;
        if (screen == null) return false;
        return input(() -> {
            boolean taken = screen.m_6375_(x, y, button);
            screen.m_6348_(x, y, button);
            return taken;
        });
    }

    /** Draws one frame: the hotbar overlay's RenderGuiOverlayEvent.Post while in game, then the open screen and ScreenEvent.Render.Post. Answers what was drawn. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        int x = (int) mouseX;
        int y = (int) mouseY;
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, 0.0F, VanillaGuiOverlay.HOTBAR.type()));
        }
        Screen screen = f_91080_;
        if (screen != null) {
            screen.m_88315_(graphics, x, y, 0.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, x, y, 0.0F));
        }
        return graphics;
    }

    /** The client leaves the world: ClientPlayerNetworkEvent.LoggingOut is posted, then the screen, player and level are dropped. */
    public void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        f_91074_ = null;
        f_91073_ = null;
    }
}
