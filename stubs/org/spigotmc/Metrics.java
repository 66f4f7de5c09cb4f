// Stand-in for Spigot's stats service, see README: it sends nothing.
package org.spigotmc;

import java.io.IOException;

public class Metrics {
	public Metrics() throws IOException {}

	public boolean start() {
		System.out.println("Metrics started (stand-in: sends nothing)");
		return true;
	}
}
