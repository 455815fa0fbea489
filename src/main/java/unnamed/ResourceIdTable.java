/*
 * Holds two kinds of fixed lookup data: 241 int index constants and 67 int arrays of attribute
 * ids. All of them are public static final and are reached through the class name, because the
 * class is abstract and declares no instance members. Each index constant is a zero-based
 * position, so it is usable only against an array longer than its value; the values run from 0 to
 * 109. Within each array the ids are in strictly ascending numeric order with no repeats, and
 * several arrays share ids or match each other entirely. There are no methods, so nothing depends
 * on call order, and the only state that can change is the contents of the arrays.
 */
package unnamed;

/**
 * Attribute index constants and attribute id arrays used when reading styled attributes.
 */
public abstract class ResourceIdTable {

	/**
	 * Each index constant has a constant initializer, so Java treats it as a compile-time constant
	 * and copies its value into any class that reads it. Changing a value here takes effect
	 * elsewhere only after those classes are recompiled. The trailing hex comment restates the
	 * decimal value and must be changed along with it.
	 */
	public static final int styleIndex001 = 27; //0x1b
	public static final int styleIndex002 = 22; //0x16
	public static final int styleIndex003 = 77; //0x4d
	/**
	 * Many constants share a value; the value 1 alone appears for several names. Repeats are
	 * harmless because each constant is read as a position on its own, and nothing here ties it to
	 * one array.
	 */
	public static final int styleIndex004 = 1; //0x1
	public static final int styleIndex005 = 9; //0x9
	public static final int styleIndex006 = 67; //0x43
	public static final int styleIndex007 = 36; //0x24
	public static final int styleIndex008 = 28; //0x1c
	public static final int styleIndex009 = 3; //0x3
	public static final int styleIndex010 = 83; //0x53
	public static final int styleIndex011 = 7; //0x7
	public static final int styleIndex012 = 19; //0x13
	public static final int styleIndex013 = 73; //0x49
	public static final int styleIndex014 = 42; //0x2a
	public static final int styleIndex015 = 53; //0x35
	public static final int styleIndex016 = 89; //0x59
	/**
	 * An index of 0 selects the first element. That works against every array in this class,
	 * because none of them is empty; the smallest, such as attrIdList02, has exactly one entry.
	 */
	public static final int styleIndex017 = 0; //0x0
	public static final int styleIndex018 = 43; //0x2b
	public static final int styleIndex019 = 79; //0x4f
	/**
	 * Two neighbouring constants with the value 0 are still separate names. Changing one does not
	 * move the other.
	 */
	public static final int styleIndex020 = 0; //0x0
	public static final int styleIndex021 = 0; //0x0
	public static final int styleIndex022 = 48; //0x30
	public static final int styleIndex023 = 59; //0x3b
	public static final int styleIndex024 = 0; //0x0
	public static final int styleIndex025 = 95; //0x5f
	public static final int styleIndex026 = 49; //0x31
	public static final int styleIndex027 = 85; //0x55
	public static final int styleIndex028 = 6; //0x6
	public static final int styleIndex029 = 6; //0x6
	public static final int styleIndex030 = 57; //0x39
	public static final int styleIndex031 = 65; //0x41
	/**
	 * A value of 101 needs an array of at least 102 entries. Only attrIdList14 (127), attrIdList18
	 * (110) and attrIdList21 (112) are that long.
	 */
	public static final int styleIndex032 = 101; //0x65
	public static final int styleIndex033 = 55; //0x37
	public static final int styleIndex034 = 12; //0xc
	public static final int styleIndex035 = 16; //0x10
	public static final int styleIndex036 = 63; //0x3f
	public static final int styleIndex037 = 71; //0x47
	/**
	 * A value of 108 is valid only for an array of 109 or more entries. That again limits it to
	 * attrIdList14, attrIdList18 and attrIdList21.
	 */
	public static final int styleIndex038 = 108; //0x6c
	public static final int styleIndex039 = 61; //0x3d
	public static final int styleIndex040 = 3; //0x3
	public static final int styleIndex041 = 21; //0x15
	public static final int styleIndex042 = 28; //0x1c
	public static final int styleIndex043 = 23; //0x17
	public static final int styleIndex044 = 78; //0x4e
	public static final int styleIndex045 = 2; //0x2
	public static final int styleIndex046 = 10; //0xa
	public static final int styleIndex047 = 68; //0x44
	public static final int styleIndex048 = 37; //0x25
	public static final int styleIndex049 = 29; //0x1d
	public static final int styleIndex050 = 4; //0x4
	public static final int styleIndex051 = 84; //0x54
	public static final int styleIndex052 = 8; //0x8
	public static final int styleIndex053 = 20; //0x14
	public static final int styleIndex054 = 74; //0x4a
	public static final int styleIndex055 = 43; //0x2b
	public static final int styleIndex056 = 54; //0x36
	public static final int styleIndex057 = 90; //0x5a
	public static final int styleIndex058 = 1; //0x1
	public static final int styleIndex059 = 44; //0x2c
	public static final int styleIndex060 = 80; //0x50
	public static final int styleIndex061 = 1; //0x1
	public static final int styleIndex062 = 1; //0x1
	public static final int styleIndex063 = 49; //0x31
	public static final int styleIndex064 = 60; //0x3c
	public static final int styleIndex065 = 1; //0x1
	public static final int styleIndex066 = 96; //0x60
	public static final int styleIndex067 = 50; //0x32
	public static final int styleIndex068 = 86; //0x56
	public static final int styleIndex069 = 7; //0x7
	public static final int styleIndex070 = 7; //0x7
	public static final int styleIndex071 = 58; //0x3a
	public static final int styleIndex072 = 66; //0x42
	public static final int styleIndex073 = 102; //0x66
	public static final int styleIndex074 = 56; //0x38
	public static final int styleIndex075 = 13; //0xd
	public static final int styleIndex076 = 17; //0x11
	public static final int styleIndex077 = 72; //0x48
	/**
	 * At 109 this is the largest value among all the index constants. Against attrIdList18, which
	 * has 110 entries, it points at the very last element, 0x7f0404c2, so adding an index one
	 * higher would run past the end of that array.
	 */
	public static final int styleIndex078 = 109; //0x6d
	public static final int styleIndex079 = 62; //0x3e
	public static final int styleIndex080 = 4; //0x4
	public static final int styleIndex081 = 22; //0x16
	public static final int styleIndex082 = 29; //0x1d
	public static final int styleIndex083 = 24; //0x18
	public static final int styleIndex084 = 79; //0x4f
	public static final int styleIndex085 = 3; //0x3
	public static final int styleIndex086 = 14; //0xe
	public static final int styleIndex087 = 69; //0x45
	public static final int styleIndex088 = 38; //0x26
	public static final int styleIndex089 = 30; //0x1e
	public static final int styleIndex090 = 5; //0x5
	public static final int styleIndex091 = 85; //0x55
	public static final int styleIndex092 = 9; //0x9
	public static final int styleIndex093 = 39; //0x27
	public static final int styleIndex094 = 75; //0x4b
	public static final int styleIndex095 = 44; //0x2c
	public static final int styleIndex096 = 55; //0x37
	public static final int styleIndex097 = 91; //0x5b
	public static final int styleIndex098 = 2; //0x2
	public static final int styleIndex099 = 45; //0x2d
	public static final int styleIndex100 = 81; //0x51
	public static final int styleIndex101 = 2; //0x2
	public static final int styleIndex102 = 2; //0x2
	public static final int styleIndex103 = 50; //0x32
	public static final int styleIndex104 = 61; //0x3d
	public static final int styleIndex105 = 3; //0x3
	public static final int styleIndex106 = 97; //0x61
	public static final int styleIndex107 = 51; //0x33
	public static final int styleIndex108 = 87; //0x57
	public static final int styleIndex109 = 8; //0x8
	public static final int styleIndex110 = 8; //0x8
	public static final int styleIndex111 = 59; //0x3b
	public static final int styleIndex112 = 67; //0x43
	public static final int styleIndex113 = 0; //0x0
	public static final int styleIndex114 = 103; //0x67
	public static final int styleIndex115 = 57; //0x39
	public static final int styleIndex116 = 17; //0x11
	public static final int styleIndex117 = 18; //0x12
	public static final int styleIndex118 = 73; //0x49
	public static final int styleIndex119 = 63; //0x3f
	/**
	 * Small values like 5 appear under many names and fit any array with at least six entries. The
	 * single-entry arrays attrIdList02, attrIdList03, attrIdList15, attrIdList50, attrIdList57 and
	 * attrIdList58 accept only index 0.
	 */
	public static final int styleIndex120 = 5; //0x5
	public static final int styleIndex121 = 23; //0x17
	public static final int styleIndex122 = 30; //0x1e
	public static final int styleIndex123 = 25; //0x19
	public static final int styleIndex124 = 0; //0x0
	public static final int styleIndex125 = 80; //0x50
	public static final int styleIndex126 = 4; //0x4
	public static final int styleIndex127 = 15; //0xf
	public static final int styleIndex128 = 70; //0x46
	public static final int styleIndex129 = 39; //0x27
	public static final int styleIndex130 = 31; //0x1f
	public static final int styleIndex131 = 86; //0x56
	public static final int styleIndex132 = 10; //0xa
	public static final int styleIndex133 = 40; //0x28
	public static final int styleIndex134 = 76; //0x4c
	public static final int styleIndex135 = 45; //0x2d
	public static final int styleIndex136 = 56; //0x38
	public static final int styleIndex137 = 92; //0x5c
	public static final int styleIndex138 = 3; //0x3
	public static final int styleIndex139 = 46; //0x2e
	public static final int styleIndex140 = 82; //0x52
	public static final int styleIndex141 = 3; //0x3
	public static final int styleIndex142 = 3; //0x3
	public static final int styleIndex143 = 51; //0x33
	public static final int styleIndex144 = 62; //0x3e
	public static final int styleIndex145 = 4; //0x4
	public static final int styleIndex146 = 98; //0x62
	public static final int styleIndex147 = 52; //0x34
	public static final int styleIndex148 = 88; //0x58
	public static final int styleIndex149 = 9; //0x9
	public static final int styleIndex150 = 13; //0xd
	public static final int styleIndex151 = 60; //0x3c
	public static final int styleIndex152 = 68; //0x44
	public static final int styleIndex153 = 1; //0x1
	public static final int styleIndex154 = 104; //0x68
	public static final int styleIndex155 = 58; //0x3a
	/**
	 * The value 0 is one of the most repeated values in this block. A mistyped index can therefore
	 * still land on a valid but different first element instead of failing.
	 */
	public static final int styleIndex156 = 0; //0x0
	public static final int styleIndex157 = 18; //0x12
	public static final int styleIndex158 = 19; //0x13
	public static final int styleIndex159 = 74; //0x4a
	public static final int styleIndex160 = 0; //0x0
	public static final int styleIndex161 = 64; //0x40
	public static final int styleIndex162 = 6; //0x6
	public static final int styleIndex163 = 24; //0x18
	public static final int styleIndex164 = 34; //0x22
	public static final int styleIndex165 = 26; //0x1a
	public static final int styleIndex166 = 1; //0x1
	public static final int styleIndex167 = 81; //0x51
	public static final int styleIndex168 = 5; //0x5
	public static final int styleIndex169 = 16; //0x10
	public static final int styleIndex170 = 71; //0x47
	public static final int styleIndex171 = 40; //0x28
	public static final int styleIndex172 = 32; //0x20
	public static final int styleIndex173 = 87; //0x57
	public static final int styleIndex174 = 41; //0x29
	public static final int styleIndex175 = 77; //0x4d
	public static final int styleIndex176 = 46; //0x2e
	public static final int styleIndex177 = 57; //0x39
	public static final int styleIndex178 = 93; //0x5d
	public static final int styleIndex179 = 4; //0x4
	public static final int styleIndex180 = 47; //0x2f
	public static final int styleIndex181 = 83; //0x53
	public static final int styleIndex182 = 4; //0x4
	public static final int styleIndex183 = 4; //0x4
	public static final int styleIndex184 = 55; //0x37
	public static final int styleIndex185 = 63; //0x3f
	public static final int styleIndex186 = 99; //0x63
	public static final int styleIndex187 = 53; //0x35
	public static final int styleIndex188 = 89; //0x59
	public static final int styleIndex189 = 10; //0xa
	public static final int styleIndex190 = 14; //0xe
	public static final int styleIndex191 = 61; //0x3d
	public static final int styleIndex192 = 69; //0x45
	/**
	 * A value of 105 again needs one of the three arrays longer than 105 entries, which are
	 * attrIdList14, attrIdList18 and attrIdList21.
	 */
	public static final int styleIndex193 = 105; //0x69
	public static final int styleIndex194 = 59; //0x3b
	public static final int styleIndex195 = 1; //0x1
	public static final int styleIndex196 = 19; //0x13
	public static final int styleIndex197 = 20; //0x14
	public static final int styleIndex198 = 75; //0x4b
	public static final int styleIndex199 = 7; //0x7
	public static final int styleIndex200 = 65; //0x41
	public static final int styleIndex201 = 7; //0x7
	public static final int styleIndex202 = 25; //0x19
	public static final int styleIndex203 = 35; //0x23
	public static final int styleIndex204 = 27; //0x1b
	public static final int styleIndex205 = 2; //0x2
	public static final int styleIndex206 = 82; //0x52
	public static final int styleIndex207 = 6; //0x6
	public static final int styleIndex208 = 18; //0x12
	public static final int styleIndex209 = 72; //0x48
	public static final int styleIndex210 = 41; //0x29
	public static final int styleIndex211 = 34; //0x22
	public static final int styleIndex212 = 88; //0x58
	public static final int styleIndex213 = 42; //0x2a
	public static final int styleIndex214 = 78; //0x4e
	public static final int styleIndex215 = 47; //0x2f
	public static final int styleIndex216 = 58; //0x3a
	public static final int styleIndex217 = 94; //0x5e
	public static final int styleIndex218 = 48; //0x30
	public static final int styleIndex219 = 84; //0x54
	public static final int styleIndex220 = 5; //0x5
	public static final int styleIndex221 = 5; //0x5
	public static final int styleIndex222 = 56; //0x38
	public static final int styleIndex223 = 64; //0x40
	public static final int styleIndex224 = 100; //0x64
	public static final int styleIndex225 = 54; //0x36
	public static final int styleIndex226 = 90; //0x5a
	public static final int styleIndex227 = 11; //0xb
	public static final int styleIndex228 = 15; //0xf
	public static final int styleIndex229 = 62; //0x3e
	public static final int styleIndex230 = 70; //0x46
	public static final int styleIndex231 = 107; //0x6b
	public static final int styleIndex232 = 60; //0x3c
	public static final int styleIndex233 = 2; //0x2
	public static final int styleIndex234 = 20; //0x14
	public static final int styleIndex235 = 21; //0x15
	public static final int styleIndex236 = 76; //0x4c
	public static final int styleIndex237 = 0; //0x0
	public static final int styleIndex238 = 8; //0x8
	public static final int styleIndex239 = 66; //0x42
	public static final int styleIndex240 = 8; //0x8
	/**
	 * Last of the 241 index constants, numbered 001 through 241 with no gaps. A new constant would
	 * continue the sequence after this one.
	 */
	public static final int styleIndex241 = 26; //0x1a

	/**
	 * This array has 29 entries, so valid indexes are 0 through 28. Like every array here it is
	 * final only as a reference: the elements can still be overwritten through the public field,
	 * and every reader would see the change, so the contents should be treated as read-only.
	 */
	public static final int[] attrIdList01 = {
			0x7f04004d,
			0x7f040054,
			0x7f040055,
			0x7f04010d,
			0x7f04010e,
			0x7f04010f,
			0x7f040110,
			0x7f040111,
			0x7f040112,
			0x7f040138,
			0x7f04015e,
			0x7f04015f,
			0x7f04017f,
			0x7f040221,
			0x7f040228,
			0x7f04022f,
			0x7f040230,
			0x7f040234,
			0x7f040248,
			0x7f040262,
			0x7f0402de,
			0x7f040323,
			0x7f04038b,
			0x7f04039f,
			0x7f0403a0,
			0x7f040423,
			0x7f040426,
			0x7f040490,
			0x7f04049a
	};

	/**
	 * Single-entry array, so only index 0 is meaningful. The same id is also the first entry of
	 * attrIdList36.
	 */
	public static final int[] attrIdList02 = {
			0x010100b3
	};

	/**
	 * Single-entry array whose one id also appears in attrIdList18, attrIdList19 and attrIdList21.
	 */
	public static final int[] attrIdList03 = {
			0x0101013f
	};

	/**
	 * Five of its six ids (0x7f04004d, 0x7f040054, 0x7f040221, 0x7f040426, 0x7f04049a) also occur
	 * in attrIdList01. It has 0x7f0400e1 in their place of the other entries, and it keeps the
	 * same ascending order.
	 */
	public static final int[] attrIdList04 = {
			0x7f04004d,
			0x7f040054,
			0x7f0400e1,
			0x7f040221,
			0x7f040426,
			0x7f04049a
	};

	/**
	 * Two entries, valid indexes 0 and 1.
	 */
	public static final int[] attrIdList05 = {
			0x7f040199,
			0x7f040250
	};

	/**
	 * Ids starting with 0x0101 come before those starting with 0x7f04, which follows from the
	 * ascending order every array keeps. Eight entries, indexes 0 to 7.
	 */
	public static final int[] attrIdList06 = {
			0x010100f2,
			0x7f040090,
			0x7f040091,
			0x7f0402d3,
			0x7f0402d4,
			0x7f04031f,
			0x7f0403f9,
			0x7f0403fc
	};

	/**
	 * Holds exactly the same six ids in the same order as attrIdList56. An edit to one does not
	 * change the other, because they are separate array objects.
	 */
	public static final int[] attrIdList07 = {
			0x0101011c,
			0x01010194,
			0x01010195,
			0x01010196,
			0x0101030c,
			0x0101030d
	};

	/**
	 * The id 0x010100d0 at index 0 recurs in many arrays, including attrIdList18, attrIdList38,
	 * attrIdList55, attrIdList63 and attrIdList67.
	 */
	public static final int[] attrIdList08 = {
			0x010100d0,
			0x01010199
	};

	/**
	 * Starts with 0x01010199, the single entry of attrIdList57 and the second entry of
	 * attrIdList08. Four entries.
	 */
	public static final int[] attrIdList09 = {
			0x01010199,
			0x01010449,
			0x0101044a,
			0x0101044b
	};

	/**
	 * Four entries: one with the 0x0101 prefix, then three with the 0x7f04 prefix, in ascending
	 * order.
	 */
	public static final int[] attrIdList10 = {
			0x01010119,
			0x7f04040c,
			0x7f04048e,
			0x7f04048f
	};

	/**
	 * Its first id, 0x01010142, is also the third entry of attrIdList59.
	 */
	public static final int[] attrIdList11 = {
			0x01010142,
			0x7f040489,
			0x7f04048a,
			0x7f04048b
	};

	/**
	 * Seven entries, all with the 0x0101 prefix. Index 0 holds 0x01010034, which is also index 0
	 * of attrIdList13.
	 */
	public static final int[] attrIdList12 = {
			0x01010034,
			0x0101016d,
			0x0101016e,
			0x0101016f,
			0x01010170,
			0x01010392,
			0x01010393
	};

	/**
	 * 22 entries, indexes 0 to 21. Four of its last ids (0x7f0401d3, 0x7f0401dc, 0x7f040459,
	 * 0x7f040475) also close out attrIdList60.
	 */
	public static final int[] attrIdList13 = {
			0x01010034,
			0x7f040047,
			0x7f040048,
			0x7f040049,
			0x7f04004a,
			0x7f04004b,
			0x7f04016c,
			0x7f04016d,
			0x7f04016e,
			0x7f04016f,
			0x7f040171,
			0x7f040172,
			0x7f040173,
			0x7f040174,
			0x7f040182,
			0x7f0401b9,
			0x7f0401d3,
			0x7f0401dc,
			0x7f04027b,
			0x7f0402cb,
			0x7f040459,
			0x7f040475
	};

	/**
	 * The longest array, with 127 entries and indexes 0 to 126; it also holds the largest id in
	 * the class, 0x7f0404d4. The run from 0x7f040000 to 0x7f040020 is consecutive except for
	 * 0x7f04000d, which appears in attrIdList39 instead. Inserting an id shifts the position of
	 * every later entry, so any index pointing past the insertion point would need to rise by one.
	 */
	public static final int[] attrIdList14 = {
			0x01010057,
			0x010100ae,
			0x7f040000,
			0x7f040001,
			0x7f040002,
			0x7f040003,
			0x7f040004,
			0x7f040005,
			0x7f040006,
			0x7f040007,
			0x7f040008,
			0x7f040009,
			0x7f04000a,
			0x7f04000b,
			0x7f04000c,
			0x7f04000e,
			0x7f04000f,
			0x7f040010,
			0x7f040011,
			0x7f040012,
			0x7f040013,
			0x7f040014,
			0x7f040015,
			0x7f040016,
			0x7f040017,
			0x7f040018,
			0x7f040019,
			0x7f04001a,
			0x7f04001b,
			0x7f04001c,
			0x7f04001d,
			0x7f04001e,
			0x7f04001f,
			0x7f040020,
			0x7f040029,
			0x7f04002b,
			0x7f04002c,
			0x7f04002d,
			0x7f04002e,
			0x7f040046,
			0x7f04006d,
			0x7f040089,
			0x7f04008a,
			0x7f04008b,
			0x7f04008c,
			0x7f04008d,
			0x7f040093,
			0x7f040094,
			0x7f0400ad,
			0x7f0400b7,
			0x7f0400eb,
			0x7f0400ec,
			0x7f0400ed,
			0x7f0400ee,
			0x7f0400ef,
			0x7f0400f0,
			0x7f0400f1,
			0x7f0400f8,
			0x7f0400f9,
			0x7f040100,
			0x7f04011c,
			0x7f040154,
			0x7f040159,
			0x7f04015a,
			0x7f040161,
			0x7f040163,
			0x7f040176,
			0x7f040177,
			0x7f04017b,
			0x7f04017c,
			0x7f04017e,
			0x7f04022f,
			0x7f040240,
			0x7f0402ce,
			0x7f0402cf,
			0x7f0402d0,
			0x7f0402d1,
			0x7f0402d5,
			0x7f0402d6,
			0x7f0402d7,
			0x7f0402d8,
			0x7f0402d9,
			0x7f0402da,
			0x7f0402db,
			0x7f0402dc,
			0x7f0402dd,
			0x7f04034c,
			0x7f04034d,
			0x7f04034e,
			0x7f04038a,
			0x7f04038c,
			0x7f0403ab,
			0x7f0403ad,
			0x7f0403ae,
			0x7f0403af,
			0x7f0403de,
			0x7f0403e2,
			0x7f0403e4,
			0x7f0403e5,
			0x7f040409,
			0x7f04040a,
			0x7f040436,
			0x7f040464,
			0x7f040466,
			0x7f040467,
			0x7f040468,
			0x7f04046a,
			0x7f04046b,
			0x7f04046c,
			0x7f04046d,
			0x7f040470,
			0x7f040471,
			0x7f04049c,
			0x7f04049d,
			0x7f04049f,
			0x7f0404a0,
			0x7f0404c1,
			0x7f0404cb,
			0x7f0404cc,
			0x7f0404cd,
			0x7f0404ce,
			0x7f0404cf,
			0x7f0404d0,
			0x7f0404d1,
			0x7f0404d2,
			0x7f0404d3,
			0x7f0404d4
	};

	/**
	 * Single-entry array; only index 0 is valid.
	 */
	public static final int[] attrIdList15 = {
			0x7f040033
	};

	/**
	 * Five entries. 0x010101a5 at index 0 also opens attrIdList27, and 0x0101031f recurs in
	 * several other arrays.
	 */
	public static final int[] attrIdList16 = {
			0x010101a5,
			0x0101031f,
			0x01010647,
			0x7f040034,
			0x7f040277
	};

	/**
	 * Four entries, indexes 0 to 3.
	 */
	public static final int[] attrIdList17 = {
			0x01010107,
			0x7f04008e,
			0x7f040095,
			0x7f040096
	};

	/**
	 * 110 entries, indexes 0 to 109, so the largest index constant (109) reaches exactly its last
	 * element, 0x7f0404c2. It closely mirrors attrIdList21, apart from the differences noted
	 * there.
	 */
	public static final int[] attrIdList18 = {
			0x010100c4,
			0x010100d0,
			0x010100dc,
			0x010100f4,
			0x010100f5,
			0x010100f7,
			0x010100f8,
			0x010100f9,
			0x010100fa,
			0x0101011f,
			0x01010120,
			0x0101013f,
			0x01010140,
			0x0101031f,
			0x01010320,
			0x01010321,
			0x01010322,
			0x01010323,
			0x01010324,
			0x01010325,
			0x01010326,
			0x01010327,
			0x01010328,
			0x010103b5,
			0x010103b6,
			0x010103fa,
			0x01010440,
			0x7f040039,
			0x7f04005c,
			0x7f04005d,
			0x7f04005e,
			0x7f0400a3,
			0x7f040108,
			0x7f040109,
			0x7f04016b,
			0x7f0401bb,
			0x7f0401bc,
			0x7f0401bd,
			0x7f0401be,
			0x7f0401bf,
			0x7f0401c0,
			0x7f0401c1,
			0x7f0401c2,
			0x7f0401c3,
			0x7f0401c4,
			0x7f0401c5,
			0x7f0401c6,
			0x7f0401c7,
			0x7f0401c9,
			0x7f0401ca,
			0x7f0401cb,
			0x7f0401cc,
			0x7f0401cd,
			0x7f040288,
			0x7f040289,
			0x7f04028a,
			0x7f04028b,
			0x7f04028c,
			0x7f04028d,
			0x7f04028e,
			0x7f04028f,
			0x7f040290,
			0x7f040291,
			0x7f040292,
			0x7f040293,
			0x7f040294,
			0x7f040295,
			0x7f040296,
			0x7f040297,
			0x7f040298,
			0x7f040299,
			0x7f04029a,
			0x7f04029b,
			0x7f04029c,
			0x7f04029d,
			0x7f04029e,
			0x7f04029f,
			0x7f0402a0,
			0x7f0402a1,
			0x7f0402a2,
			0x7f0402a3,
			0x7f0402a4,
			0x7f0402a5,
			0x7f0402a6,
			0x7f0402a7,
			0x7f0402a8,
			0x7f0402a9,
			0x7f0402aa,
			0x7f0402ab,
			0x7f0402ac,
			0x7f0402ad,
			0x7f0402ae,
			0x7f0402af,
			0x7f0402b0,
			0x7f0402b1,
			0x7f0402b3,
			0x7f0402b4,
			0x7f0402b5,
			0x7f0402b6,
			0x7f0402b7,
			0x7f0402b8,
			0x7f0402b9,
			0x7f0402ba,
			0x7f040319,
			0x7f04031a,
			0x7f040354,
			0x7f04036d,
			0x7f0404b0,
			0x7f0404b2,
			0x7f0404c2
	};

	/**
	 * 91 entries, indexes 0 to 90. It shares the long 0x7f040288 to 0x7f0402ba run with
	 * attrIdList18 and attrIdList21, including the gap at 0x7f0402b2, and adds 0x7f0402be at the
	 * end.
	 */
	public static final int[] attrIdList19 = {
			0x010100c4,
			0x010100d5,
			0x010100d6,
			0x010100d7,
			0x010100d8,
			0x010100d9,
			0x010100dc,
			0x0101011f,
			0x01010120,
			0x0101013f,
			0x01010140,
			0x010103b3,
			0x010103b4,
			0x01010440,
			0x7f04005c,
			0x7f04005d,
			0x7f04005e,
			0x7f0400a3,
			0x7f040105,
			0x7f040108,
			0x7f040109,
			0x7f0401bb,
			0x7f0401bc,
			0x7f0401bd,
			0x7f0401be,
			0x7f0401bf,
			0x7f0401c0,
			0x7f0401c1,
			0x7f0401c2,
			0x7f0401c3,
			0x7f0401c4,
			0x7f0401c5,
			0x7f0401c6,
			0x7f0401c7,
			0x7f0401c9,
			0x7f0401ca,
			0x7f0401cb,
			0x7f0401cc,
			0x7f0401cd,
			0x7f04027d,
			0x7f040288,
			0x7f040289,
			0x7f04028a,
			0x7f04028b,
			0x7f04028c,
			0x7f04028d,
			0x7f04028e,
			0x7f04028f,
			0x7f040290,
			0x7f040291,
			0x7f040292,
			0x7f040293,
			0x7f040294,
			0x7f040295,
			0x7f040296,
			0x7f040297,
			0x7f040298,
			0x7f040299,
			0x7f04029a,
			0x7f04029b,
			0x7f04029c,
			0x7f04029d,
			0x7f04029e,
			0x7f04029f,
			0x7f0402a0,
			0x7f0402a1,
			0x7f0402a2,
			0x7f0402a3,
			0x7f0402a4,
			0x7f0402a5,
			0x7f0402a6,
			0x7f0402a7,
			0x7f0402a8,
			0x7f0402a9,
			0x7f0402aa,
			0x7f0402ab,
			0x7f0402ac,
			0x7f0402ad,
			0x7f0402ae,
			0x7f0402af,
			0x7f0402b0,
			0x7f0402b1,
			0x7f0402b3,
			0x7f0402b4,
			0x7f0402b5,
			0x7f0402b6,
			0x7f0402b7,
			0x7f0402b8,
			0x7f0402b9,
			0x7f0402ba,
			0x7f0402be
	};

	/**
	 * Two entries, indexes 0 and 1.
	 */
	public static final int[] attrIdList20 = {
			0x7f04010b,
			0x7f040371
	};

	/**
	 * 112 entries. Worked from attrIdList18 (110): it adds 0x010101b5, 0x010101b6 and 0x7f04014f
	 * and lacks 0x7f0404c2, giving 110 + 3 - 1 = 112. Because the additions come early, most
	 * shared ids sit at different indexes in the two arrays, so an index that is right for one is
	 * generally wrong for the other.
	 */
	public static final int[] attrIdList21 = {
			0x010100c4,
			0x010100d0,
			0x010100dc,
			0x010100f4,
			0x010100f5,
			0x010100f7,
			0x010100f8,
			0x010100f9,
			0x010100fa,
			0x0101011f,
			0x01010120,
			0x0101013f,
			0x01010140,
			0x010101b5,
			0x010101b6,
			0x0101031f,
			0x01010320,
			0x01010321,
			0x01010322,
			0x01010323,
			0x01010324,
			0x01010325,
			0x01010326,
			0x01010327,
			0x01010328,
			0x010103b5,
			0x010103b6,
			0x010103fa,
			0x01010440,
			0x7f040039,
			0x7f04005c,
			0x7f04005d,
			0x7f04005e,
			0x7f0400a3,
			0x7f040108,
			0x7f040109,
			0x7f04014f,
			0x7f04016b,
			0x7f0401bb,
			0x7f0401bc,
			0x7f0401bd,
			0x7f0401be,
			0x7f0401bf,
			0x7f0401c0,
			0x7f0401c1,
			0x7f0401c2,
			0x7f0401c3,
			0x7f0401c4,
			0x7f0401c5,
			0x7f0401c6,
			0x7f0401c7,
			0x7f0401c9,
			0x7f0401ca,
			0x7f0401cb,
			0x7f0401cc,
			0x7f0401cd,
			0x7f040288,
			0x7f040289,
			0x7f04028a,
			0x7f04028b,
			0x7f04028c,
			0x7f04028d,
			0x7f04028e,
			0x7f04028f,
			0x7f040290,
			0x7f040291,
			0x7f040292,
			0x7f040293,
			0x7f040294,
			0x7f040295,
			0x7f040296,
			0x7f040297,
			0x7f040298,
			0x7f040299,
			0x7f04029a,
			0x7f04029b,
			0x7f04029c,
			0x7f04029d,
			0x7f04029e,
			0x7f04029f,
			0x7f0402a0,
			0x7f0402a1,
			0x7f0402a2,
			0x7f0402a3,
			0x7f0402a4,
			0x7f0402a5,
			0x7f0402a6,
			0x7f0402a7,
			0x7f0402a8,
			0x7f0402a9,
			0x7f0402aa,
			0x7f0402ab,
			0x7f0402ac,
			0x7f0402ad,
			0x7f0402ae,
			0x7f0402af,
			0x7f0402b0,
			0x7f0402b1,
			0x7f0402b3,
			0x7f0402b4,
			0x7f0402b5,
			0x7f0402b6,
			0x7f0402b7,
			0x7f0402b8,
			0x7f0402b9,
			0x7f0402ba,
			0x7f040319,
			0x7f04031a,
			0x7f040354,
			0x7f04036d,
			0x7f0404b0,
			0x7f0404b2
	};

	/**
	 * Nine entries: 0x7f040045, then 0x7f040132 to 0x7f04013a without 0x7f040138. That id is
	 * instead held by attrIdList01.
	 */
	public static final int[] attrIdList22 = {
			0x7f040045,
			0x7f040132,
			0x7f040133,
			0x7f040134,
			0x7f040135,
			0x7f040136,
			0x7f040137,
			0x7f040139,
			0x7f04013a
	};

	/**
	 * Eight entries, indexes 0 to 7, none of them consecutive.
	 */
	public static final int[] attrIdList23 = {
			0x7f040042,
			0x7f040044,
			0x7f04005b,
			0x7f0400ea,
			0x7f040170,
			0x7f0401e6,
			0x7f040408,
			0x7f040479
	};

	/**
	 * Seven consecutive ids from 0x7f0401d4 to 0x7f0401da, so index i holds 0x7f0401d4 + i; for
	 * example index 3 is 0x7f0401d7.
	 */
	public static final int[] attrIdList24 = {
			0x7f0401d4,
			0x7f0401d5,
			0x7f0401d6,
			0x7f0401d7,
			0x7f0401d8,
			0x7f0401d9,
			0x7f0401da
	};

	/**
	 * Ten entries: five with the 0x0101 prefix, then five with the 0x7f04 prefix.
	 */
	public static final int[] attrIdList25 = {
			0x01010532,
			0x01010533,
			0x0101053f,
			0x0101056f,
			0x01010570,
			0x7f0401d2,
			0x7f0401db,
			0x7f0401dc,
			0x7f0401dd,
			0x7f0404b7
	};

	/**
	 * Twelve entries, all with the 0x0101 prefix, indexes 0 to 11.
	 */
	public static final int[] attrIdList26 = {
			0x0101019d,
			0x0101019e,
			0x010101a1,
			0x010101a2,
			0x010101a3,
			0x010101a4,
			0x01010201,
			0x0101020b,
			0x01010510,
			0x01010511,
			0x01010512,
			0x01010513
	};

	/**
	 * Two entries, 0x010101a5 also being the first id of attrIdList16.
	 */
	public static final int[] attrIdList27 = {
			0x010101a5,
			0x01010514
	};

	/**
	 * Nine entries, indexes 0 to 8.
	 */
	public static final int[] attrIdList28 = {
			0x7f040036,
			0x7f04007d,
			0x7f04011b,
			0x7f04012f,
			0x7f040341,
			0x7f0403c6,
			0x7f0403c7,
			0x7f0403d2,
			0x7f0404c4
	};

	/**
	 * 18 entries. Its 0x0101 part, 0x0101031f through 0x01010440, matches attrIdList62 plus a
	 * leading 0x0101031f.
	 */
	public static final int[] attrIdList29 = {
			0x0101031f,
			0x01010320,
			0x01010321,
			0x01010322,
			0x01010323,
			0x01010324,
			0x01010325,
			0x01010326,
			0x01010327,
			0x01010328,
			0x010103fa,
			0x01010440,
			0x7f040131,
			0x7f0401e0,
			0x7f040319,
			0x7f04031b,
			0x7f0404b0,
			0x7f0404b2
	};

	/**
	 * 20 entries. It matches attrIdList32 in its first 16 ids, then ends with 0x7f0404c6 to
	 * 0x7f0404c9, where attrIdList32 ends with 0x7f0404c5 to 0x7f0404c8. The first 16 indexes
	 * therefore agree between the two, but the last four do not.
	 */
	public static final int[] attrIdList30 = {
			0x0101031f,
			0x01010322,
			0x01010323,
			0x01010324,
			0x01010325,
			0x01010326,
			0x01010327,
			0x01010328,
			0x010103fa,
			0x01010440,
			0x7f040131,
			0x7f0401e0,
			0x7f040319,
			0x7f04031b,
			0x7f0404b0,
			0x7f0404b2,
			0x7f0404c6,
			0x7f0404c7,
			0x7f0404c8,
			0x7f0404c9
	};

	/**
	 * Twelve entries, all with the 0x7f04 prefix.
	 */
	public static final int[] attrIdList31 = {
			0x7f040131,
			0x7f04016b,
			0x7f0401e0,
			0x7f040274,
			0x7f04031b,
			0x7f040354,
			0x7f040357,
			0x7f040358,
			0x7f040359,
			0x7f04035a,
			0x7f040400,
			0x7f0404b0
	};

	/**
	 * 20 entries. Its tail runs from 0x7f0404c5 to 0x7f0404c8, one step below the tail of
	 * attrIdList30.
	 */
	public static final int[] attrIdList32 = {
			0x0101031f,
			0x01010322,
			0x01010323,
			0x01010324,
			0x01010325,
			0x01010326,
			0x01010327,
			0x01010328,
			0x010103fa,
			0x01010440,
			0x7f040131,
			0x7f0401e0,
			0x7f040319,
			0x7f04031b,
			0x7f0404b0,
			0x7f0404b2,
			0x7f0404c5,
			0x7f0404c6,
			0x7f0404c7,
			0x7f0404c8
	};

	/**
	 * Ten entries, indexes 0 to 9.
	 */
	public static final int[] attrIdList33 = {
			0x7f0401e0,
			0x7f04031b,
			0x7f04031c,
			0x7f04031d,
			0x7f04032d,
			0x7f04032f,
			0x7f040330,
			0x7f0404b4,
			0x7f0404b5,
			0x7f0404b6
	};

	/**
	 * 68 entries, indexes 0 to 67. Its 0x7f040288 run skips 0x7f0402a7 as well as 0x7f0402b2, so
	 * from 0x7f0402a8 onward its positions in that run are one lower than in attrIdList18.
	 */
	public static final int[] attrIdList34 = {
			0x010100c4,
			0x010100f4,
			0x010100f5,
			0x010100f7,
			0x010100f8,
			0x010100f9,
			0x010100fa,
			0x010103b5,
			0x010103b6,
			0x7f04005c,
			0x7f04005d,
			0x7f04005e,
			0x7f0400a3,
			0x7f040108,
			0x7f040109,
			0x7f040288,
			0x7f040289,
			0x7f04028a,
			0x7f04028b,
			0x7f04028c,
			0x7f04028d,
			0x7f04028e,
			0x7f04028f,
			0x7f040290,
			0x7f040291,
			0x7f040292,
			0x7f040293,
			0x7f040294,
			0x7f040295,
			0x7f040296,
			0x7f040297,
			0x7f040298,
			0x7f040299,
			0x7f04029a,
			0x7f04029b,
			0x7f04029c,
			0x7f04029d,
			0x7f04029e,
			0x7f04029f,
			0x7f0402a0,
			0x7f0402a1,
			0x7f0402a2,
			0x7f0402a3,
			0x7f0402a4,
			0x7f0402a5,
			0x7f0402a6,
			0x7f0402a8,
			0x7f0402a9,
			0x7f0402aa,
			0x7f0402ab,
			0x7f0402ac,
			0x7f0402ad,
			0x7f0402ae,
			0x7f0402af,
			0x7f0402b0,
			0x7f0402b1,
			0x7f0402b3,
			0x7f0402b4,
			0x7f0402b5,
			0x7f0402b6,
			0x7f0402b7,
			0x7f0402b8,
			0x7f0402b9,
			0x7f0402ba,
			0x7f040301,
			0x7f040305,
			0x7f04030b,
			0x7f04030f
	};

	/**
	 * Nine entries, indexes 0 to 8.
	 */
	public static final int[] attrIdList35 = {
			0x010100af,
			0x010100c4,
			0x01010126,
			0x01010127,
			0x01010128,
			0x7f04015f,
			0x7f040162,
			0x7f040306,
			0x7f0403f4
	};

	/**
	 * Four entries, starting with the same id as attrIdList02.
	 */
	public static final int[] attrIdList36 = {
			0x010100b3,
			0x010100f4,
			0x010100f5,
			0x01010181
	};

	/**
	 * Two consecutive ids, indexes 0 and 1.
	 */
	public static final int[] attrIdList37 = {
			0x010102ac,
			0x010102ad
	};

	/**
	 * Six entries, all with the 0x0101 prefix.
	 */
	public static final int[] attrIdList38 = {
			0x0101000e,
			0x010100d0,
			0x01010194,
			0x010101de,
			0x010101df,
			0x010101e0
	};

	/**
	 * 23 entries, indexes 0 to 22. It holds 0x7f04000d, the one id missing from the early
	 * consecutive run in attrIdList14.
	 */
	public static final int[] attrIdList39 = {
			0x01010002,
			0x0101000e,
			0x010100d0,
			0x01010106,
			0x01010194,
			0x010101de,
			0x010101df,
			0x010101e1,
			0x010101e2,
			0x010101e3,
			0x010101e4,
			0x010101e5,
			0x0101026f,
			0x7f04000d,
			0x7f040021,
			0x7f040023,
			0x7f040035,
			0x7f04010c,
			0x7f04023b,
			0x7f04023c,
			0x7f04032c,
			0x7f0403f2,
			0x7f0404a2
	};

	/**
	 * Nine entries, including the consecutive run 0x0101012c to 0x01010131.
	 */
	public static final int[] attrIdList40 = {
			0x010100ae,
			0x0101012c,
			0x0101012d,
			0x0101012e,
			0x0101012f,
			0x01010130,
			0x01010131,
			0x7f04039a,
			0x7f040421
	};

	/**
	 * Six consecutive ids from 0x7f040310 to 0x7f040315, so index i holds 0x7f040310 + i.
	 */
	public static final int[] attrIdList41 = {
			0x7f040310,
			0x7f040311,
			0x7f040312,
			0x7f040313,
			0x7f040314,
			0x7f040315
	};

	/**
	 * Six entries, indexes 0 to 5.
	 */
	public static final int[] attrIdList42 = {
			0x7f040039,
			0x7f04016b,
			0x7f040318,
			0x7f04031a,
			0x7f040354,
			0x7f0404b0
	};

	/**
	 * Two entries, indexes 0 and 1.
	 */
	public static final int[] attrIdList43 = {
			0x7f04032e,
			0x7f040331
	};

	/**
	 * Six entries, indexes 0 to 5.
	 */
	public static final int[] attrIdList44 = {
			0x7f04003e,
			0x7f040130,
			0x7f04027d,
			0x7f040316,
			0x7f040319,
			0x7f0403f6
	};

	/**
	 * Two entries; 0x7f04027e also appears in attrIdList63.
	 */
	public static final int[] attrIdList45 = {
			0x7f040143,
			0x7f04027e
	};

	/**
	 * Three consecutive ids, indexes 0 to 2.
	 */
	public static final int[] attrIdList46 = {
			0x7f040456,
			0x7f040457,
			0x7f040458
	};

	/**
	 * Two entries, indexes 0 and 1.
	 */
	public static final int[] attrIdList47 = {
			0x7f0400d5,
			0x7f040455
	};

	/**
	 * Twelve entries, ending with the consecutive ids 0x7f0404a3 to 0x7f0404a5.
	 */
	public static final int[] attrIdList48 = {
			0x7f040168,
			0x7f040169,
			0x7f04016a,
			0x7f0402ca,
			0x7f0402fd,
			0x7f040304,
			0x7f04031e,
			0x7f040326,
			0x7f040332,
			0x7f0404a3,
			0x7f0404a4,
			0x7f0404a5
	};

	/**
	 * Three entries; 0x01010176 also appears in attrIdList54.
	 */
	public static final int[] attrIdList49 = {
			0x01010176,
			0x010102c9,
			0x7f040340
	};

	/**
	 * Single-entry array; only index 0 is valid.
	 */
	public static final int[] attrIdList50 = {
			0x7f040416
	};

	/**
	 * Five entries, each of which also occurs in attrIdList18.
	 */
	public static final int[] attrIdList51 = {
			0x010100dc,
			0x0101031f,
			0x7f0402a7,
			0x7f040319,
			0x7f0404c2
	};

	/**
	 * Two entries, indexes 0 and 1.
	 */
	public static final int[] attrIdList52 = {
			0x7f040345,
			0x7f04034b
	};

	/**
	 * 17 entries, indexes 0 to 16.
	 */
	public static final int[] attrIdList53 = {
			0x010100da,
			0x0101011f,
			0x01010220,
			0x01010264,
			0x7f0400da,
			0x7f040104,
			0x7f040144,
			0x7f0401e8,
			0x7f04023d,
			0x7f04027c,
			0x7f0403a8,
			0x7f0403a9,
			0x7f0403d7,
			0x7f0403d8,
			0x7f040422,
			0x7f04042a,
			0x7f0404c3
	};

	/**
	 * Five entries; 0x7f04038b also appears in attrIdList01 and attrIdList61.
	 */
	public static final int[] attrIdList54 = {
			0x010100b2,
			0x01010176,
			0x0101017b,
			0x01010262,
			0x7f04038b
	};

	/**
	 * Two entries; 0x7f04010a also opens attrIdList64.
	 */
	public static final int[] attrIdList55 = {
			0x010100d0,
			0x7f04010a
	};

	/**
	 * Identical in content and order to attrIdList07, so any index into one reads the same id from
	 * the other.
	 */
	public static final int[] attrIdList56 = {
			0x0101011c,
			0x01010194,
			0x01010195,
			0x01010196,
			0x0101030c,
			0x0101030d
	};

	/**
	 * Single-entry array whose id is shared with attrIdList08 and attrIdList09.
	 */
	public static final int[] attrIdList57 = {
			0x01010199
	};

	/**
	 * Single-entry array; only index 0 is valid.
	 */
	public static final int[] attrIdList58 = {
			0x7f04014a
	};

	/**
	 * 14 entries: three with the 0x0101 prefix, then eleven with the 0x7f04 prefix.
	 */
	public static final int[] attrIdList59 = {
			0x01010124,
			0x01010125,
			0x01010142,
			0x7f0403f8,
			0x7f04040b,
			0x7f040432,
			0x7f040433,
			0x7f040437,
			0x7f04047f,
			0x7f040480,
			0x7f040481,
			0x7f0404a6,
			0x7f0404ad,
			0x7f0404ae
	};

	/**
	 * 16 entries, indexes 0 to 15.
	 */
	public static final int[] attrIdList60 = {
			0x01010095,
			0x01010096,
			0x01010097,
			0x01010098,
			0x0101009a,
			0x0101009b,
			0x01010161,
			0x01010162,
			0x01010163,
			0x01010164,
			0x010103ac,
			0x01010585,
			0x7f0401d3,
			0x7f0401dc,
			0x7f040459,
			0x7f040475
	};

	/**
	 * 30 entries, indexes 0 to 29. The 0x7f040492 to 0x7f040499 run at its end is consecutive.
	 */
	public static final int[] attrIdList61 = {
			0x010100af,
			0x01010140,
			0x7f04008f,
			0x7f0400e4,
			0x7f0400e5,
			0x7f04010d,
			0x7f04010e,
			0x7f04010f,
			0x7f040110,
			0x7f040111,
			0x7f040112,
			0x7f0402de,
			0x7f0402df,
			0x7f0402ff,
			0x7f040307,
			0x7f040320,
			0x7f040321,
			0x7f04038b,
			0x7f040423,
			0x7f040424,
			0x7f040425,
			0x7f040490,
			0x7f040492,
			0x7f040493,
			0x7f040494,
			0x7f040495,
			0x7f040496,
			0x7f040497,
			0x7f040498,
			0x7f040499
	};

	/**
	 * Eleven entries, all with the 0x0101 prefix, equal to the 0x0101 part of attrIdList29 without
	 * its first id, 0x0101031f.
	 */
	public static final int[] attrIdList62 = {
			0x01010320,
			0x01010321,
			0x01010322,
			0x01010323,
			0x01010324,
			0x01010325,
			0x01010326,
			0x01010327,
			0x01010328,
			0x010103fa,
			0x01010440
	};

	/**
	 * Eleven entries, indexes 0 to 10.
	 */
	public static final int[] attrIdList63 = {
			0x010100d0,
			0x7f04004c,
			0x7f040106,
			0x7f040107,
			0x7f040179,
			0x7f04027e,
			0x7f040317,
			0x7f040354,
			0x7f04040e,
			0x7f0404af,
			0x7f0404b1
	};

	/**
	 * Five entries. 0x7f04010a is followed by the four consecutive ids 0x7f0403b9 to 0x7f0403bc.
	 */
	public static final int[] attrIdList64 = {
			0x7f04010a,
			0x7f0403b9,
			0x7f0403ba,
			0x7f0403bb,
			0x7f0403bc
	};

	/**
	 * Five entries. 0x01010000 at index 0 is the smallest id in any array of the class.
	 */
	public static final int[] attrIdList65 = {
			0x01010000,
			0x010100da,
			0x7f040347,
			0x7f04034a,
			0x7f040477
	};

	/**
	 * Three entries, indexes 0 to 2.
	 */
	public static final int[] attrIdList66 = {
			0x010100d4,
			0x7f040056,
			0x7f040057
	};

	/**
	 * Last array, three entries. 0x010100d0 and 0x010100f2 also appear in other arrays, and like
	 * every array here it has at least one entry, so index 0 is always valid for it.
	 */
	public static final int[] attrIdList67 = {
			0x010100d0,
			0x010100f2,
			0x010100f3
	};

}
