package dev.crunchy.giveaway.files;

import dev.crunchy.giveaway.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * data.yml in the plug-in's data folder: every message and the permission node.
 */
public class Data {
	
	private static File file;
	private static FileConfiguration data;
	
	/**
	 * Creates data.yml when it is missing and loads it.
	 */
	public static void setup() {
		file = new File(Main.getPlugin(Main.class).getDataFolder(), "data.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		data = YamlConfiguration.loadConfiguration(file);
	}
	
	public static FileConfiguration get() {
		return data;
	}
	
	public static void save() {
		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void reload() {
		data = YamlConfiguration.loadConfiguration(file);
	}
}
