// Stand-in for Minecraft 1.21.11's launcher and the player at the keyboard: our own example program, not the game.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

import com.welsaro.g.Core;
import com.welsaro.g.HostScreen;
import com.welsaro.g.Urls;

/**
 * Starts the stand-in game with the mods on the class path, then reads one command a line for the
 * player's input and the game's moments; after each it draws a frame and prints what was drawn and
 * done. End of input quits.
 */
public final class Example
{
    private static final String HELP = """
            key <code>              press and release a key (GLFW code: 256 Escape, 258 Tab, 69 E, 294 F5)
            hold <code>, release <code>
            type <text>             type the text
            click <x> <y> [button]  press and release a mouse button (0 left) at a GUI position
            move <dx> <dy>          move the mouse: the cursor, or the player's look with no screen open
            scroll <amount>         turn the mouse wheel
            chat <text>             send chat as the player
            receive <text>          a game message arrives
            player <name>           another player appears two blocks south of you
            join [host:port]        join a singleplayer world, or a server
            leave                   leave the world
            tick [n]                run n game ticks (1)
            frame                   draw a frame
            quit                    stop the game""";

    private static class_310 client;
    private static String title;

    private Example()
    {
    }

    public static void main(String[] args) throws Exception
    {
        if (System.getProperty("welsaro.gameDir") == null) System.setProperty("welsaro.gameDir", "target/run");
        // The backend stand-in, on the port the client is set to reach, holding the data file's
        // contents (system property welsaro.backendData); or the one another example runs there.
        int port = java.net.URI.create(Urls.SERVER_URL).getPort();
        try
        {
            Backend backend = new Backend(port);
            String data = System.getProperty("welsaro.backendData", "");
            if (!data.isEmpty()) backend.load(Path.of(data));
            backend.log = line -> System.out.println("backend: " + line);
            System.out.println("backend stand-in on " + backend.url());
        }
        catch (BindException taken)
        {
            System.out.println("backend stand-in already running on port " + port + ": using it");
        }
        client = new class_310();
        client.start();
        while (client.overlay != null)
        {
            client.frame();
            Thread.sleep(1000 / client.frameLimit);
        }
        report(client.frame());
        long window = client.method_22683().method_4490();
        class_309 keyboard = client.field_1774;
        class_312 mouse = client.mouse;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (client.isRunning() && (line = in.readLine()) != null && !line.trim().equals("quit"))
        {
            String[] words = line.trim().split("\\s+");
            String rest = line.trim().substring(words[0].length()).trim();
            class_746 player = client.field_1724;
            try
            {
                switch (words[0])
                {
                    case "help" -> System.out.println(HELP);
                    case "key" ->
                    {
                        keyboard.method_1466(window, 1, new class_11908(Integer.parseInt(rest)));
                        keyboard.method_1466(window, 0, new class_11908(Integer.parseInt(rest)));
                    }
                    case "hold" -> keyboard.method_1466(window, 1, new class_11908(Integer.parseInt(rest)));
                    case "release" -> keyboard.method_1466(window, 0, new class_11908(Integer.parseInt(rest)));
                    case "type" -> rest.codePoints().forEach(c -> keyboard.charTyped(window, new class_11905(c)));
                    case "click" ->
                    {
                        mouse.setCursor(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                        class_11910 button = new class_11910(words.length > 3 ? Integer.parseInt(words[3]) : 0);
                        mouse.method_1601(window, button, 1);
                        mouse.method_1601(window, button, 0);
                    }
                    case "move" -> mouse.move(window, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    case "scroll" -> mouse.scroll(window, 0, Double.parseDouble(rest));
                    case "chat" -> Core.platform().sendChat(rest);
                    case "receive" -> client.method_1562().receiveGameMessage(class_2561.method_43470(rest), false);
                    case "player" -> client.addPlayer(rest, player.x, player.y, player.z + 2);
                    case "join" -> client.join(rest.isEmpty() ? null
                            : new class_642("Minecraft Server", rest, class_642.class_8678.field_45611));
                    case "leave" -> client.method_73360(class_638.field_61021);
                    case "tick" ->
                    {
                        for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) client.tick();
                    }
                    case "frame" ->
                    {
                    }
                    default -> System.out.println("unknown command; try help");
                }
            }
            catch (RuntimeException e)
            {
                // A mistyped command, or one that needs a world while none is joined.
                System.out.println("failed: " + e);
            }
            if (!words[0].equals("help")) report(client.frame());
        }
        client.stop();
        System.exit(0);
    }

    /** Prints the frame: the window title when it changed, the screen, what was drawn, and what the player did. */
    private static void report(class_332 graphics)
    {
        if (!client.method_22683().title().equals(title))
        {
            title = client.method_22683().title();
            System.out.println("window title: " + title);
        }
        Map<String, Integer> kinds = new TreeMap<>();
        graphics.drawn.forEach(drawn -> kinds.merge(drawn.kind(), 1, Integer::sum));
        Map<String, Integer> elements = new TreeMap<>();
        graphics.field_59826.elements.forEach(element -> elements.merge(element.getClass().getSimpleName(), 1, Integer::sum));
        // A mod screen is hosted by HostScreen; its own class says which one.
        String screen = client.field_1755 instanceof HostScreen host ? "HostScreen(" + host.getScreen().getClass().getSimpleName() + ")"
                : client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName();
        System.out.println("screen: " + screen + ", drawn: " + kinds + ", gui elements: " + elements);
        graphics.drawn.stream().filter(drawn -> drawn.kind().endsWith("text")).forEach(drawn -> System.out.println(
                "  text \"" + drawn.text() + "\" at " + (int) drawn.x() + "," + (int) drawn.y()));
        if (client.field_1687 != null)
        {
            class_642 server = client.method_1558();
            System.out.println("level: " + (server == null ? "singleplayer" : server.name + " (" + server.field_3761 + ")")
                    + ", time " + client.worldRenderer.timeOfDay + ", rain " + client.worldRenderer.rain
                    + ", thunder " + client.worldRenderer.thunder + ", name labels " + client.worldRenderer.labels
                    + ", capes " + client.worldRenderer.states.stream().map(state -> state.field_53520.comp_1627())
                            .filter(Objects::nonNull).map(cape -> cape.id().toString()).toList()
                    + ", feature layers " + client.worldRenderer.submitted.stream().map(layer -> String.valueOf(layer.texture())).toList());
        }
        class_634 connection = client.method_1562();
        if (connection != null)
        {
            connection.sentChat.forEach(message -> System.out.println("sent chat: " + message));
            connection.sentCommands.forEach(command -> System.out.println("sent command: /" + command));
            connection.sentChat.clear();
            connection.sentCommands.clear();
        }
        for (class_1297 target : client.gameMode.attacked)
        {
            System.out.println("attacked: " + target.method_5477().getString());
        }
        client.gameMode.attacked.clear();
    }
}
