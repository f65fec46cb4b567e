/*
 * Builds a fixed tree of identifier constants rooted at ROOT, where each node comes from calling
 * branch with a decimal label on its parent, so ARC2_5 hangs below ARC2, which hangs below ROOT.
 * Interface fields are implicitly public, static and final, and they are initialized in textual
 * order when the interface is first initialized, so each parent must be declared before its
 * children. Two more constants pick one node of the tree as the default and wrap an identifier
 * taken from the Bouncy Castle PKCS table.
 */
package util.cert.oid;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import util.codec3.KeySpecHolder;

/**
 * Holds constants only, so any class implementing it can use the whole tree by simple name, and
 * the tree is built once for the process.
 */
public interface ObjectIdentifiers {

	// nodo raiz
	public static final KeySpecHolder ROOT = new KeySpecHolder("");
	// nodo secundario
	public static final KeySpecHolder ARC2 = ROOT.branch("2");
	/**
	 * ARC2's children use every label from 1 through 20 with no gaps, and each is a separate
	 * branch call on the same parent. Moving a child above ARC2 would make its initializer a
	 * forward reference, which the compiler rejects.
	 */
	public static final KeySpecHolder ARC2_1 = ARC2.branch("1");
	public static final KeySpecHolder ARC2_2 = ARC2.branch("2");
	public static final KeySpecHolder ARC2_3 = ARC2.branch("3");
	public static final KeySpecHolder ARC2_4 = ARC2.branch("4");
	public static final KeySpecHolder ARC2_5 = ARC2.branch("5");
	public static final KeySpecHolder ARC2_6 = ARC2.branch("6");
	public static final KeySpecHolder ARC2_7 = ARC2.branch("7");
	public static final KeySpecHolder ARC2_8 = ARC2.branch("8");
	public static final KeySpecHolder ARC2_9 = ARC2.branch("9");
	public static final KeySpecHolder ARC2_10 = ARC2.branch("10");
	public static final KeySpecHolder ARC2_11 = ARC2.branch("11");
	public static final KeySpecHolder ARC2_12 = ARC2.branch("12");
	public static final KeySpecHolder ARC2_13 = ARC2.branch("13");
	public static final KeySpecHolder ARC2_14 = ARC2.branch("14");
	public static final KeySpecHolder ARC2_15 = ARC2.branch("15");
	public static final KeySpecHolder ARC2_16 = ARC2.branch("16");
	public static final KeySpecHolder ARC2_17 = ARC2.branch("17");
	public static final KeySpecHolder ARC2_18 = ARC2.branch("18");
	public static final KeySpecHolder ARC2_19 = ARC2.branch("19");
	public static final KeySpecHolder ARC2_20 = ARC2.branch("20");
	// nodo secundario
	public static final KeySpecHolder ARC1 = ROOT.branch("1");
	/**
	 * Under ARC1 only the labels 1 to 8, 21 to 28 and 41 to 48 have constants. Code that needs a
	 * label in between must call branch on ARC1 itself.
	 */
	public static final KeySpecHolder ARC1_1 = ARC1.branch("1");
	public static final KeySpecHolder ARC1_2 = ARC1.branch("2");
	public static final KeySpecHolder ARC1_3 = ARC1.branch("3");
	public static final KeySpecHolder ARC1_4 = ARC1.branch("4");
	public static final KeySpecHolder ARC1_5 = ARC1.branch("5");
	public static final KeySpecHolder ARC1_6 = ARC1.branch("6");
	public static final KeySpecHolder ARC1_7 = ARC1.branch("7");
	public static final KeySpecHolder ARC1_8 = ARC1.branch("8");
	public static final KeySpecHolder ARC1_21 = ARC1.branch("21");
	public static final KeySpecHolder ARC1_22 = ARC1.branch("22");
	public static final KeySpecHolder ARC1_23 = ARC1.branch("23");
	public static final KeySpecHolder ARC1_24 = ARC1.branch("24");
	public static final KeySpecHolder ARC1_25 = ARC1.branch("25");
	public static final KeySpecHolder ARC1_26 = ARC1.branch("26");
	public static final KeySpecHolder ARC1_27 = ARC1.branch("27");
	public static final KeySpecHolder ARC1_28 = ARC1.branch("28");
	public static final KeySpecHolder ARC1_41 = ARC1.branch("41");
	public static final KeySpecHolder ARC1_42 = ARC1.branch("42");
	public static final KeySpecHolder ARC1_43 = ARC1.branch("43");
	public static final KeySpecHolder ARC1_44 = ARC1.branch("44");
	public static final KeySpecHolder ARC1_45 = ARC1.branch("45");
	public static final KeySpecHolder ARC1_46 = ARC1.branch("46");
	public static final KeySpecHolder ARC1_47 = ARC1.branch("47");
	public static final KeySpecHolder ARC1_48 = ARC1.branch("48");

	// nodo ramificador
	public static final KeySpecHolder ARC3 = ROOT.branch("3");
	/**
	 * ARC3_BASE is the same object as ARC3, not a new branch, so the sixteen children below are
	 * exactly what branching straight from ARC3 with labels 1 through 16 would give.
	 */
	public static final KeySpecHolder ARC3_BASE = ARC3;
	public static final KeySpecHolder ARC3_1 = ARC3_BASE.branch("1");
	public static final KeySpecHolder ARC3_2 = ARC3_BASE.branch("2");
	public static final KeySpecHolder ARC3_3 = ARC3_BASE.branch("3");
	public static final KeySpecHolder ARC3_4 = ARC3_BASE.branch("4");
	public static final KeySpecHolder ARC3_5 = ARC3_BASE.branch("5");
	public static final KeySpecHolder ARC3_6 = ARC3_BASE.branch("6");
	public static final KeySpecHolder ARC3_7 = ARC3_BASE.branch("7");
	public static final KeySpecHolder ARC3_8 = ARC3_BASE.branch("8");
	public static final KeySpecHolder ARC3_9 = ARC3_BASE.branch("9");
	public static final KeySpecHolder ARC3_10 = ARC3_BASE.branch("10");
	public static final KeySpecHolder ARC3_11 = ARC3_BASE.branch("11");
	public static final KeySpecHolder ARC3_12 = ARC3_BASE.branch("12");
	public static final KeySpecHolder ARC3_13 = ARC3_BASE.branch("13");
	public static final KeySpecHolder ARC3_14 = ARC3_BASE.branch("14");
	public static final KeySpecHolder ARC3_15 = ARC3_BASE.branch("15");
	public static final KeySpecHolder ARC3_16 = ARC3_BASE.branch("16");

	// id-sha256 of the hash arc: the algorithm the key exchange uses when none is named
	public static final KeySpecHolder DEFAULT_ALGORITHM = ARC2_1;
	// id-RSAES-OAEP (PKCS #1), from the library's table
	public static final KeySpecHolder OAEP = new KeySpecHolder(PKCSObjectIdentifiers.id_RSAES_OAEP.getId());

}
