/*
 * Each getter returns a fresh definition; AtomHandler and PnoteHandler each take one when they are
 * built.
 */
package com.calvotor.sgn.appmodulekit.config;

import com.calvotor.sgn.appmodulekit.atom.AtomDefinitionInterface;
import com.calvotor.sgn.appmodulekit.pnote.PnoteDefinitionInterface;

/**
 * Hands the modules their definitions.
 */
public class DefinitionFactory {
	public AtomDefinitionInterface getAtomDefinition() {
		return new AtomDefinition();
	}

	public PnoteDefinitionInterface getPnoteDefinition() {
		return new PnoteDefinition();
	}
}
