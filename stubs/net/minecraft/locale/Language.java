// Stand-in for Minecraft/Forge: the en_us translations of every loaded namespace, read on each resource reload.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static void load(Iterable<String> namespaces) {
        TRANSLATIONS.clear();
        for (String namespace : namespaces) {
            // Only en_us is read, from the classpath, unlike the game, which reads the chosen
            // language from every loaded resource pack.
            InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in == null) continue;
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, String> read = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                TRANSLATIONS.putAll(read);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language file of " + namespace, e);
            }
        }
    }

    public static String translate(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
