/*
 * Pure data with no methods: 220 int index constants and 34 int arrays of ids, all static and
 * final. A caller picks an array and reads the entry at an index constant, so each constant only
 * means something beside the array it belongs to and must stay below that array's length. Every
 * non-empty array lists its ids in ascending order, and the same id often recurs in several arrays
 * at different positions.
 */
package unnamed;

/** Styleable attribute indices and attribute id arrays. */
public abstract class ResourceIds {
  /**
   * These are compile-time constants, so their values are copied into calling code when it is
   * compiled; changing one here takes recompiling every user. Many share a value, for example
   * ID_1, ID_5 and ID_23 are all 3, which only means the same position, possibly in different
   * arrays.
   */
  public static final int ID_1 = 3;
  public static final int ID_2 = 4;
  public static final int ID_3 = 1;
  public static final int ID_4 = 14;
  public static final int ID_5 = 3;
  public static final int ID_6 = 18;
  /**
   * Zero is the first position, valid in every array except the empty ATTRS_4 and ATTRS_8.
   */
  public static final int ID_7 = 0;
  public static final int ID_8 = 9;
  public static final int ID_9 = 9;
  public static final int ID_10 = 1;
  public static final int ID_11 = 1;
  public static final int ID_12 = 1;
  public static final int ID_13 = 0;
  public static final int ID_14 = 17;
  public static final int ID_15 = 15;
  public static final int ID_16 = 2;
  /**
   * 120 lies past the end of every array here except ATTRS_13, whose 127 entries take indices 0
   * through 126.
   */
  public static final int ID_17 = 120;
  public static final int ID_18 = 1;
  public static final int ID_19 = 2;
  public static final int ID_20 = 6;
  /**
   * 28 is the last index of ATTRS_1, which has 29 entries; it also fits ATTRS_31 and ATTRS_13.
   */
  public static final int ID_21 = 28;
  public static final int ID_22 = 21;
  public static final int ID_23 = 3;
  /**
   * 126 is the largest constant and exactly the last index of ATTRS_13, so nothing here reaches
   * beyond that array's end.
   */
  public static final int ID_24 = 126;
  public static final int ID_25 = 0;
  public static final int ID_26 = 0;
  public static final int ID_27 = 12;
  public static final int ID_28 = 27;
  public static final int ID_29 = 2;
  public static final int ID_30 = 2;
  public static final int ID_31 = 6;
  public static final int ID_32 = 6;
  public static final int ID_33 = 3;
  public static final int ID_34 = 8;
  public static final int ID_35 = 3;
  public static final int ID_36 = 12;
  public static final int ID_37 = 12;
  public static final int ID_38 = 13;
  public static final int ID_39 = 0;
  public static final int ID_40 = 4;
  public static final int ID_41 = 5;
  public static final int ID_42 = 2;
  public static final int ID_43 = 15;
  public static final int ID_44 = 4;
  public static final int ID_45 = 19;
  public static final int ID_46 = 1;
  public static final int ID_47 = 10;
  public static final int ID_48 = 10;
  public static final int ID_49 = 2;
  /**
   * 86 can only index ATTRS_13, the single array with more than 30 entries.
   */
  public static final int ID_50 = 86;
  public static final int ID_51 = 5;
  public static final int ID_52 = 1;
  public static final int ID_53 = 20;
  public static final int ID_54 = 16;
  public static final int ID_55 = 3;
  public static final int ID_56 = 121;
  public static final int ID_57 = 2;
  public static final int ID_58 = 7;
  public static final int ID_59 = 22;
  public static final int ID_60 = 4;
  public static final int ID_61 = 1;
  public static final int ID_62 = 1;
  public static final int ID_63 = 13;
  public static final int ID_64 = 0;
  public static final int ID_65 = 28;
  public static final int ID_66 = 3;
  public static final int ID_67 = 3;
  public static final int ID_68 = 7;
  public static final int ID_69 = 7;
  public static final int ID_70 = 4;
  public static final int ID_71 = 0;
  public static final int ID_72 = 9;
  public static final int ID_73 = 13;
  public static final int ID_74 = 13;
  public static final int ID_75 = 14;
  public static final int ID_76 = 1;
  public static final int ID_77 = 5;
  public static final int ID_78 = 6;
  public static final int ID_79 = 18;
  public static final int ID_80 = 5;
  public static final int ID_81 = 20;
  public static final int ID_82 = 2;
  public static final int ID_83 = 12;
  public static final int ID_84 = 11;
  public static final int ID_85 = 3;
  /**
   * 116 starts a run: each value from 116 to 126 is held by exactly one constant, and each of them
   * can only index ATTRS_13.
   */
  public static final int ID_86 = 116;
  public static final int ID_87 = 0;
  public static final int ID_88 = 7;
  public static final int ID_89 = 2;
  public static final int ID_90 = 22;
  public static final int ID_91 = 17;
  public static final int ID_92 = 122;
  public static final int ID_93 = 3;
  public static final int ID_94 = 8;
  public static final int ID_95 = 0;
  public static final int ID_96 = 23;
  public static final int ID_97 = 5;
  public static final int ID_98 = 0;
  public static final int ID_99 = 2;
  public static final int ID_100 = 2;
  public static final int ID_101 = 2;
  /**
   * 29 is one past the end of ATTRS_1, so among the arrays here only ATTRS_31, with 30 entries,
   * and ATTRS_13 can take it.
   */
  public static final int ID_102 = 29;
  public static final int ID_103 = 4;
  public static final int ID_104 = 8;
  public static final int ID_105 = 8;
  public static final int ID_106 = 5;
  public static final int ID_107 = 0;
  public static final int ID_108 = 1;
  public static final int ID_109 = 10;
  public static final int ID_110 = 14;
  public static final int ID_111 = 14;
  public static final int ID_112 = 15;
  public static final int ID_113 = 2;
  public static final int ID_114 = 6;
  public static final int ID_115 = 7;
  public static final int ID_116 = 19;
  public static final int ID_117 = 6;
  public static final int ID_118 = 21;
  public static final int ID_119 = 3;
  public static final int ID_120 = 13;
  public static final int ID_121 = 12;
  public static final int ID_122 = 117;
  public static final int ID_123 = 1;
  public static final int ID_124 = 8;
  public static final int ID_125 = 3;
  public static final int ID_126 = 25;
  public static final int ID_127 = 18;
  public static final int ID_128 = 0;
  public static final int ID_129 = 123;
  public static final int ID_130 = 4;
  public static final int ID_131 = 0;
  public static final int ID_132 = 9;
  public static final int ID_133 = 24;
  public static final int ID_134 = 6;
  public static final int ID_135 = 3;
  public static final int ID_136 = 3;
  public static final int ID_137 = 0;
  public static final int ID_138 = 3;
  public static final int ID_139 = 5;
  public static final int ID_140 = 0;
  public static final int ID_141 = 9;
  public static final int ID_142 = 9;
  public static final int ID_143 = 10;
  public static final int ID_144 = 1;
  public static final int ID_145 = 2;
  public static final int ID_146 = 11;
  public static final int ID_147 = 0;
  public static final int ID_148 = 15;
  public static final int ID_149 = 15;
  public static final int ID_150 = 3;
  public static final int ID_151 = 7;
  public static final int ID_152 = 7;
  public static final int ID_153 = 22;
  public static final int ID_154 = 4;
  public static final int ID_155 = 14;
  public static final int ID_156 = 13;
  public static final int ID_157 = 0;
  public static final int ID_158 = 118;
  public static final int ID_159 = 4;
  public static final int ID_160 = 26;
  public static final int ID_161 = 19;
  public static final int ID_162 = 1;
  public static final int ID_163 = 124;
  public static final int ID_164 = 5;
  public static final int ID_165 = 1;
  public static final int ID_166 = 10;
  public static final int ID_167 = 0;
  public static final int ID_168 = 25;
  public static final int ID_169 = 0;
  public static final int ID_170 = 4;
  public static final int ID_171 = 4;
  public static final int ID_172 = 1;
  public static final int ID_173 = 4;
  public static final int ID_174 = 0;
  public static final int ID_175 = 6;
  public static final int ID_176 = 1;
  public static final int ID_177 = 10;
  public static final int ID_178 = 10;
  public static final int ID_179 = 11;
  public static final int ID_180 = 2;
  public static final int ID_181 = 12;
  public static final int ID_182 = 1;
  public static final int ID_183 = 16;
  public static final int ID_184 = 16;
  public static final int ID_185 = 0;
  public static final int ID_186 = 7;
  public static final int ID_187 = 8;
  public static final int ID_188 = 0;
  public static final int ID_189 = 8;
  public static final int ID_190 = 15;
  public static final int ID_191 = 14;
  public static final int ID_192 = 1;
  public static final int ID_193 = 119;
  public static final int ID_194 = 0;
  public static final int ID_195 = 0;
  public static final int ID_196 = 5;
  public static final int ID_197 = 27;
  public static final int ID_198 = 20;
  public static final int ID_199 = 2;
  public static final int ID_200 = 125;
  public static final int ID_201 = 11;
  public static final int ID_202 = 26;
  public static final int ID_203 = 1;
  public static final int ID_204 = 1;
  public static final int ID_205 = 5;
  public static final int ID_206 = 5;
  public static final int ID_207 = 2;
  public static final int ID_208 = 5;
  public static final int ID_209 = 4;
  public static final int ID_210 = 7;
  public static final int ID_211 = 2;
  public static final int ID_212 = 11;
  public static final int ID_213 = 11;
  public static final int ID_214 = 12;
  public static final int ID_215 = 3;
  public static final int ID_216 = 0;
  public static final int ID_217 = 13;
  public static final int ID_218 = 2;
  public static final int ID_219 = 17;
  public static final int ID_220 = 2;
  /**
   * 29 ids, indices 0 to 28. The ids at its positions 3 to 8 reappear at positions 5 to 10 of
   * ATTRS_31, so the same id needs a different index depending on which array was used.
   */
  public static final int[] ATTRS_1 = {
    2130968653, 2130968660, 2130968661, 2130968845, 2130968846, 2130968847,
    2130968848, 2130968849, 2130968850, 2130968888, 2130968926, 2130968927,
    2130968959, 2130969121, 2130969128, 2130969135, 2130969136, 2130969140,
    2130969160, 2130969186, 2130969310, 2130969379, 2130969483, 2130969503,
    2130969504, 2130969635, 2130969638, 2130969744, 2130969754
  };

  /**
   * A single id, so only index 0 is valid; the same id is also position 0 of ATTRS_19.
   */
  public static final int[] ATTRS_2 = {
    16842931
  };

  /**
   * Another one-entry array; its id occurs in no other array here.
   */
  public static final int[] ATTRS_3 = {
    16843071
  };

  /**
   * Empty, so no index constant can select an entry of it; even 0 is out of range.
   */
  public static final int[] ATTRS_4 = {
  };

  /**
   * Six ids, five of which also occur in ATTRS_1; for example the id at position 5 here sits at
   * position 28 there.
   */
  public static final int[] ATTRS_5 = {
    2130968653, 2130968660, 2130968801, 2130969121, 2130969638, 2130969754
  };

  /**
   * Two ids, so only indices 0 and 1 are valid.
   */
  public static final int[] ATTRS_6 = {
    2130968985, 2130969168
  };

  /**
   * Eight ids, indices 0 to 7; its first id is also position 1 of ATTRS_34.
   */
  public static final int[] ATTRS_7 = {
    16842994, 2130968720, 2130968721, 2130969299, 2130969300, 2130969375,
    2130969593, 2130969596
  };

  /**
   * Second empty array; like ATTRS_4 it has no valid index.
   */
  public static final int[] ATTRS_8 = {
  };

  /**
   * Four ids, indices 0 to 3.
   */
  public static final int[] ATTRS_9 = {
    16843033, 2130969612, 2130969742, 2130969743
  };

  /**
   * Four ids; the first is also position 2 of ATTRS_29.
   */
  public static final int[] ATTRS_10 = {
    16843074, 2130969737, 2130969738, 2130969739
  };

  /**
   * Seven ids, all from the smaller numeric range; the first is also position 0 of ATTRS_12.
   */
  public static final int[] ATTRS_11 = {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };

  /**
   * 22 ids, indices 0 to 21; the ids at positions 16, 17, 20 and 21 sit at positions 12 to 15 of
   * ATTRS_30, so those two arrays need different index constants for the same ids.
   */
  public static final int[] ATTRS_12 = {
    16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651,
    2130968940, 2130968941, 2130968942, 2130968943, 2130968945, 2130968946,
    2130968947, 2130968948, 2130968962, 2130969017, 2130969043, 2130969052,
    2130969211, 2130969291, 2130969689, 2130969717
  };

  /**
   * 127 ids, indices 0 to 126, by far the largest array; it is the only one that the constants
   * from 30 upward, such as ID_50 = 86 and ID_24 = 126, can index.
   */
  public static final int[] ATTRS_13 = {
    16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
    2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
    2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592,
    2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
    2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
    2130968605, 2130968606, 2130968607, 2130968608, 2130968617, 2130968619,
    2130968620, 2130968621, 2130968622, 2130968646, 2130968685, 2130968713,
    2130968714, 2130968715, 2130968716, 2130968717, 2130968723, 2130968724,
    2130968749, 2130968759, 2130968811, 2130968812, 2130968813, 2130968814,
    2130968815, 2130968816, 2130968817, 2130968824, 2130968825, 2130968832,
    2130968860, 2130968916, 2130968921, 2130968922, 2130968929, 2130968931,
    2130968950, 2130968951, 2130968955, 2130968956, 2130968958, 2130969135,
    2130969152, 2130969294, 2130969295, 2130969296, 2130969297, 2130969301,
    2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
    2130969308, 2130969309, 2130969420, 2130969421, 2130969422, 2130969482,
    2130969484, 2130969515, 2130969517, 2130969518, 2130969519, 2130969566,
    2130969570, 2130969572, 2130969573, 2130969609, 2130969610, 2130969654,
    2130969700, 2130969702, 2130969703, 2130969704, 2130969706, 2130969707,
    2130969708, 2130969709, 2130969712, 2130969713, 2130969756, 2130969757,
    2130969759, 2130969760, 2130969793, 2130969803, 2130969804, 2130969805,
    2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811,
    2130969812
  };

  /**
   * One id, so index 0 only.
   */
  public static final int[] ATTRS_14 = {
    2130968627
  };

  /**
   * Four ids: one small id followed by three large ones, the same shape as ATTRS_16.
   */
  public static final int[] ATTRS_15 = {
    16843016, 2130968746, 2130968747, 2130968748
  };

  /**
   * Four ids, indices 0 to 3.
   */
  public static final int[] ATTRS_16 = {
    16843015, 2130968718, 2130968725, 2130968726
  };

  /**
   * Eight ids, indices 0 to 7, all from the larger numeric range.
   */
  public static final int[] ATTRS_17 = {
    2130968642, 2130968644, 2130968667, 2130968810, 2130968944, 2130969062,
    2130969608, 2130969721
  };

  /**
   * Nine ids; the one at position 5 is also position 11 of ATTRS_1, and the first is also position
   * 0 of ATTRS_31.
   */
  public static final int[] ATTRS_18 = {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130968927, 2130968930,
    2130969350, 2130969588
  };

  /**
   * Four ids; its first matches the single entry of ATTRS_2.
   */
  public static final int[] ATTRS_19 = {
    16842931, 16842996, 16842997, 16843137
  };

  /**
   * Two ids, indices 0 and 1.
   */
  public static final int[] ATTRS_20 = {
    16843436, 16843437
  };

  /**
   * Six ids, five of which reappear in ATTRS_22 one or two places further on, for example 16842766
   * is index 0 here and index 1 there.
   */
  public static final int[] ATTRS_21 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  /**
   * 23 ids, indices 0 to 22; ID_59 = 22 fits here as the last position.
   */
  public static final int[] ATTRS_22 = {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
    16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589,
    2130968609, 2130968611, 2130968629, 2130968844, 2130969147, 2130969148,
    2130969388, 2130969586, 2130969762
  };

  /**
   * Nine ids, indices 0 to 8.
   */
  public static final int[] ATTRS_23 = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
    2130969498, 2130969633
  };

  /**
   * Three ids; the first is also position 1 of ATTRS_28.
   */
  public static final int[] ATTRS_24 = {
    16843126, 16843465, 2130969408
  };

  /**
   * One id, so index 0 only.
   */
  public static final int[] ATTRS_25 = {
    2130969622
  };

  /**
   * Two ids, indices 0 and 1.
   */
  public static final int[] ATTRS_26 = {
    2130969413, 2130969419
  };

  /**
   * 17 ids, indices 0 to 16.
   */
  public static final int[] ATTRS_27 = {
    16842970, 16843039, 16843296, 16843364, 2130968794, 2130968836, 2130968900,
    2130969064, 2130969149, 2130969212, 2130969512, 2130969513, 2130969559,
    2130969560, 2130969634, 2130969642, 2130969795
  };

  /**
   * Five ids; the last, at index 4, is the same id found at index 22 of ATTRS_1 and index 17 of
   * ATTRS_31.
   */
  public static final int[] ATTRS_28 = {
    16842930, 16843126, 16843131, 16843362, 2130969483
  };

  /**
   * 14 ids, indices 0 to 13.
   */
  public static final int[] ATTRS_29 = {
    16843044, 16843045, 16843074, 2130969592, 2130969611, 2130969650,
    2130969651, 2130969655, 2130969727, 2130969728, 2130969729, 2130969766,
    2130969773, 2130969774
  };

  /**
   * 16 ids, indices 0 to 15; its last four match positions 16, 17, 20 and 21 of ATTRS_12.
   */
  public static final int[] ATTRS_30 = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
    16843106, 16843107, 16843108, 16843692, 16844165, 2130969043, 2130969052,
    2130969689, 2130969717
  };

  /**
   * 30 ids, indices 0 to 29, the second largest array; ID_102 = 29 fits here as the last position.
   */
  public static final int[] ATTRS_31 = {
    16842927, 16843072, 2130968719, 2130968804, 2130968805, 2130968845,
    2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130969310,
    2130969311, 2130969343, 2130969351, 2130969376, 2130969377, 2130969483,
    2130969635, 2130969636, 2130969637, 2130969744, 2130969746, 2130969747,
    2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753
  };

  /**
   * Five ids, indices 0 to 4.
   */
  public static final int[] ATTRS_32 = {
    16842752, 16842970, 2130969415, 2130969418, 2130969719
  };

  /**
   * Three ids, indices 0 to 2.
   */
  public static final int[] ATTRS_33 = {
    16842964, 2130968662, 2130968663
  };

  /**
   * Three ids; 16842960 here is also position 1 of ATTRS_21 and position 2 of ATTRS_22.
   */
  public static final int[] ATTRS_34 = {
    16842960, 16842994, 16842995
  };

}
