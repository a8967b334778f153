package com.calvotor.sgn.appmodulekit;

import android.app.Activity;
import android.content.Intent;

import com.calvotor.sgn.appmodulekit.config.DefinitionFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity's one hook. It keeps the activity and the definition factory for the modules, and
 * passes each activity call on to every module registered on it.
 */
public class AppModuleHook {
	/** What a module answers; each registers itself with addModule in its Create. */
	public interface Module {
		default void onCreate() {}
		default void onResume() {}
		default void onPause() {}
		default void handleIntent(Intent intent) {}
		/** True when the module handled the result. */
		default boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
			return false;
		}
	}

	private static AppModuleHook s_instance;

	private final Activity m_activity;
	private final DefinitionFactory m_definition_factory;
	private final List<Module> m_modules = new ArrayList<Module>();

	private AppModuleHook(Activity activity, DefinitionFactory factory) {
		m_activity = activity;
		m_definition_factory = factory;
	}

	public static void Create(Activity activity, DefinitionFactory factory) {
		s_instance = new AppModuleHook(activity, factory);
	}

	public static AppModuleHook Instance() {
		return s_instance;
	}

	public static void Destroy() {
		s_instance = null;
	}

	public Activity getActivity() {
		return m_activity;
	}

	public DefinitionFactory getDefinitionFactory() {
		return m_definition_factory;
	}

	public void addModule(Module module) {
		m_modules.add(module);
	}

	public void onCreate() {
		for (Module module : m_modules) {
			module.onCreate();
		}
	}

	public void onResume() {
		for (Module module : m_modules) {
			module.onResume();
		}
	}

	public void onPause() {
		for (Module module : m_modules) {
			module.onPause();
		}
	}

	public void handleIntent(Intent intent) {
		for (Module module : m_modules) {
			module.handleIntent(intent);
		}
	}

	/** Every module sees the result; true when any of them handled it. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		for (Module module : m_modules) {
			handled |= module.handleActivityResult(requestCode, resultCode, data);
		}
		return handled;
	}
}
