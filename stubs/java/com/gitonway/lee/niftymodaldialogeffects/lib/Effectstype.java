// Stand-in for NiftyModalDialogEffects' Effectstype (the served 1.0.0 lacks the callback API the app
// uses, so the whole used surface is stood in here): the dialog's entry effect.
package com.gitonway.lee.niftymodaldialogeffects.lib;

public enum Effectstype {
	Slidetop
}
