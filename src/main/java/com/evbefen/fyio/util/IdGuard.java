package com.evbefen.fyio.util;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets only one registered id hold the busy flag at a time; ids that are not
 * registered always pass.
 */
public class IdGuard {
	public IdGuard(OnFinishListener finishListener) {
	}

	public synchronized boolean register(int id) {
		return ids.add(id);
	}

	public synchronized boolean unregister(int id) {
		return ids.remove(id);
	}

	public synchronized boolean tryAcquire(int id) {
		boolean acquired = true;
		if (ids.contains(id)) {
			// One flag is shared by all registered ids: if id 1 holds it, tryAcquire(2) fails
			// until a release.
			if (busy.get()) {
				acquired = false;
			} else {
				busy.set(true);
			}
		}

		return acquired;
	}

	public synchronized void release(int id) {
		// Any registered id clears the flag, not only the one that set it.
		if (ids.contains(id)) {
			if (busy.get()) {
				busy.set(false);
			}
		}
	}

	private AtomicBoolean busy = new AtomicBoolean(false);
	private HashSet ids = new HashSet();
}
