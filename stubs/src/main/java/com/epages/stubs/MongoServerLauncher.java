/* Stand-in for a MongoDB server, which these machines lack: an in-memory database that the program can connect to. */
package com.epages.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Serves an empty in-memory MongoDB on 127.0.0.1 at the port given as the argument, 27017 by
 * default, until the process is killed; nothing is kept after that.
 */
public final class MongoServerLauncher {

	private MongoServerLauncher() {
	}

	public static void main(String[] args) {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		new MongoServer(new MemoryBackend()).bind("127.0.0.1", port);
		System.out.println("MongoDB stand-in on 127.0.0.1:" + port);
	}
}
