// Stand-in for Minecraft/Forge: the example start: plays the game's part at a terminal, one command a line.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Example {
    static final String USAGE = "commands: use <item> <x> <y> <z> | entities | interact <id> | hold <key> <ticks> | press <key>"
            + " | mouse <x> <y> | tick <n> | reload | kill <id> | rejoin | tabs | keys | quit";

    public static void main(String[] args) throws Exception {
        String mixinConfig = "archers_helicopter.mixins.json";
        for (String arg : args) if (arg.startsWith("--mixin.config=")) mixinConfig = arg.substring("--mixin.config=".length());
        Game.load(Path.of("run"), mixinConfig);
        Game.openWorld();
        run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** Reads commands until quit or the end of the input; a line it cannot read gets the usage and the game goes on. */
    public static void run(BufferedReader in, PrintStream out) throws Exception {
        out.println(USAGE);
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("quit")) return;
            try {
                command(words, out);
            } catch (RuntimeException e) {
                out.println("cannot do '" + line.trim() + "': " + e.getMessage() + "; " + USAGE);
            }
        }
    }

    private static void command(String[] w, PrintStream out) {
        switch (w[0]) {
            case "use" -> Game.useItemOn(w[1], d(w[2]), d(w[3]), d(w[4]));
            case "entities" -> {
                for (Entity e : Game.client().level.getEntities()) {
                    String component = e instanceof com.valritra.rideable.entites.ComponentEntity c ? " component=" + c.getID() : "";
                    String vehicle = e.m_20202_() == null ? "" : " vehicle=" + e.m_20202_().m_19879_();
                    out.printf(Locale.ROOT, "%d %s%s pos=(%.2f, %.2f, %.2f)%s%n", e.m_19879_(), e.getType(), component,
                            e.m_20185_(), e.m_20186_(), e.m_20189_(), vehicle);
                }
                LocalPlayer player = Game.client().f_91074_;
                out.printf(Locale.ROOT, "player yaw=%.1f pitch=%.1f%n", player.getYRot(), player.getXRot());
            }
            case "interact" -> Game.interact(Integer.parseInt(w[1]));
            case "hold" -> Game.holdKey(w[1], Integer.parseInt(w[2]));
            case "press" -> Game.pressKey(w[1]);
            case "mouse" -> Game.moveMouse(d(w[1]), d(w[2]));
            case "tick" -> Game.tick(Integer.parseInt(w[1]));
            case "reload" -> Game.reloadResources();
            case "kill" -> Game.kill(Integer.parseInt(w[1]));
            case "rejoin" -> Game.rejoinWorld();
            case "tabs" -> {
                for (Game.Tab tab : Game.creativeTabs()) {
                    out.println(tab.key().location() + " \"" + tab.tab().getDisplayName().getString() + "\": "
                            + tab.items().stream().map(ItemStack::getItem).map(ForgeRegistries.ITEMS::getKey).toList());
                }
            }
            case "keys" -> KeyMapping.ALL.keySet().forEach(out::println);
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static double d(String word) {
        return Double.parseDouble(word);
    }
}
