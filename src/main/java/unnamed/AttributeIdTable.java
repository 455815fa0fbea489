/*
 * Holds a table of compile-time int constants and static int arrays, with no methods, so anything
 * that happens with these numbers happens in the code that reads the fields. The attrValue
 * constants are small non-negative numbers from 0 to 0x3e, with many repeats. Each attrIds array
 * lists distinct values in strictly ascending order, drawn from two ranges, 0x0101xxxx and
 * 0x7f01xxxx; where both appear, the 0x0101xxxx values come first because they are smaller. No
 * field refers to another, so no shown code ties a given attrValue to a given array.
 */
package unnamed;

/** Provide table of AttrIds for TypedArray. */
public abstract class AttributeIdTable {

	/**
	 * Each attrValue field is a static final int with a literal initializer, so it is a
	 * compile-time constant. javac copies the number into every class that reads it, and reading
	 * it does not trigger initialization of this class. After a value changes, callers see the new
	 * number only once they are recompiled.
	 */
	public static final int attrValue001 = 0x00000009;
	public static final int attrValue002 = 0x00000002;
	public static final int attrValue003 = 0x00000011;
	public static final int attrValue004 = 0x00000001;
	/**
	 * Equal to attrValue006 on the next line. The constants are not unique: 0, 1 and 2 each recur
	 * many times across the table, so a number cannot be mapped back to a single name.
	 */
	public static final int attrValue005 = 0x00000006;
	public static final int attrValue006 = 0x00000006;
	public static final int attrValue007 = 0x00000023;
	/**
	 * First of many zero-valued constants; attrValue018, attrValue031, attrValue044 and others
	 * further down also hold 0. A check such as "value != 0" cannot tell these fields apart from
	 * one another.
	 */
	public static final int attrValue008 = 0x00000000;
	public static final int attrValue009 = 0x00000002;
	public static final int attrValue010 = 0x00000008;
	public static final int attrValue011 = 0x00000017;
	public static final int attrValue012 = 0x00000007;
	public static final int attrValue013 = 0x0000000c;
	public static final int attrValue014 = 0x00000005;
	public static final int attrValue015 = 0x0000000c;
	public static final int attrValue016 = 0x00000029;
	public static final int attrValue017 = 0x00000001;
	public static final int attrValue018 = 0x00000000;
	public static final int attrValue019 = 0x00000008;
	public static final int attrValue020 = 0x0000000e;
	public static final int attrValue021 = 0x0000001d;
	public static final int attrValue022 = 0x00000012;
	public static final int attrValue023 = 0x0000000b;
	public static final int attrValue024 = 0x00000014;
	public static final int attrValue025 = 0x0000002f;
	public static final int attrValue026 = 0x00000007;
	public static final int attrValue027 = 0x00000002;
	public static final int attrValue028 = 0x00000014;
	public static final int attrValue029 = 0x00000023;
	public static final int attrValue030 = 0x00000005;
	public static final int attrValue031 = 0x00000000;
	public static final int attrValue032 = 0x00000018;
	public static final int attrValue033 = 0x00000011;
	public static final int attrValue034 = 0x00000001;
	/**
	 * 0x37, or 55. Together with attrValue041, attrValue086, attrValue094, attrValue137,
	 * attrValue188, attrValue239 and attrValue288, it is one of eight constants above 0x36. Every
	 * other constant is 0x36 or less.
	 */
	public static final int attrValue035 = 0x00000037;
	public static final int attrValue036 = 0x00000005;
	public static final int attrValue037 = 0x00000003;
	public static final int attrValue038 = 0x00000003;
	public static final int attrValue039 = 0x00000017;
	public static final int attrValue040 = 0x00000008;
	/**
	 * 0x3d, or 61, the second-largest constant in the table after attrValue094.
	 */
	public static final int attrValue041 = 0x0000003d;
	public static final int attrValue042 = 0x00000001;
	public static final int attrValue043 = 0x0000000b;
	public static final int attrValue044 = 0x00000000;
	public static final int attrValue045 = 0x00000005;
	public static final int attrValue046 = 0x00000000;
	public static final int attrValue047 = 0x00000009;
	public static final int attrValue048 = 0x00000009;
	public static final int attrValue049 = 0x00000000;
	public static final int attrValue050 = 0x0000001d;
	public static final int attrValue051 = 0x00000003;
	public static final int attrValue052 = 0x00000003;
	public static final int attrValue053 = 0x00000012;
	public static final int attrValue054 = 0x00000002;
	public static final int attrValue055 = 0x00000000;
	public static final int attrValue056 = 0x00000007;
	public static final int attrValue057 = 0x00000000;
	public static final int attrValue058 = 0x00000000;
	public static final int attrValue059 = 0x00000007;
	public static final int attrValue060 = 0x00000024;
	public static final int attrValue061 = 0x00000001;
	public static final int attrValue062 = 0x00000003;
	public static final int attrValue063 = 0x00000009;
	public static final int attrValue064 = 0x00000018;
	public static final int attrValue065 = 0x00000008;
	public static final int attrValue066 = 0x0000000d;
	public static final int attrValue067 = 0x00000006;
	public static final int attrValue068 = 0x0000000d;
	public static final int attrValue069 = 0x0000002a;
	public static final int attrValue070 = 0x00000002;
	public static final int attrValue071 = 0x00000001;
	public static final int attrValue072 = 0x00000009;
	public static final int attrValue073 = 0x0000000f;
	public static final int attrValue074 = 0x0000001e;
	public static final int attrValue075 = 0x00000000;
	public static final int attrValue076 = 0x00000013;
	public static final int attrValue077 = 0x0000000c;
	public static final int attrValue078 = 0x00000030;
	public static final int attrValue079 = 0x00000000;
	public static final int attrValue080 = 0x00000024;
	public static final int attrValue081 = 0x00000006;
	public static final int attrValue082 = 0x00000001;
	public static final int attrValue083 = 0x00000019;
	public static final int attrValue084 = 0x00000012;
	public static final int attrValue085 = 0x00000002;
	public static final int attrValue086 = 0x00000038;
	public static final int attrValue087 = 0x00000006;
	public static final int attrValue088 = 0x00000000;
	public static final int attrValue089 = 0x00000000;
	public static final int attrValue090 = 0x00000004;
	public static final int attrValue091 = 0x00000004;
	public static final int attrValue092 = 0x00000018;
	public static final int attrValue093 = 0x00000009;
	/**
	 * 0x3e, or 62, the largest value among all attrValue constants. Since every constant lies
	 * between 0 and 62, each one fits in a byte and in a 6-bit field without loss.
	 */
	public static final int attrValue094 = 0x0000003e;
	public static final int attrValue095 = 0x00000002;
	public static final int attrValue096 = 0x0000000c;
	public static final int attrValue097 = 0x00000006;
	public static final int attrValue098 = 0x00000001;
	public static final int attrValue099 = 0x0000000a;
	public static final int attrValue100 = 0x0000000a;
	public static final int attrValue101 = 0x00000001;
	public static final int attrValue102 = 0x0000001e;
	public static final int attrValue103 = 0x00000004;
	public static final int attrValue104 = 0x00000004;
	public static final int attrValue105 = 0x00000013;
	public static final int attrValue106 = 0x00000003;
	public static final int attrValue107 = 0x00000001;
	public static final int attrValue108 = 0x00000008;
	public static final int attrValue109 = 0x00000001;
	public static final int attrValue110 = 0x00000008;
	public static final int attrValue111 = 0x00000025;
	public static final int attrValue112 = 0x00000004;
	public static final int attrValue113 = 0x0000000a;
	public static final int attrValue114 = 0x00000019;
	public static final int attrValue115 = 0x00000009;
	public static final int attrValue116 = 0x0000000e;
	public static final int attrValue117 = 0x00000000;
	public static final int attrValue118 = 0x00000007;
	public static final int attrValue119 = 0x0000000e;
	public static final int attrValue120 = 0x0000002b;
	public static final int attrValue121 = 0x00000003;
	public static final int attrValue122 = 0x00000002;
	public static final int attrValue123 = 0x0000000a;
	public static final int attrValue124 = 0x00000010;
	public static final int attrValue125 = 0x0000001f;
	public static final int attrValue126 = 0x00000001;
	public static final int attrValue127 = 0x00000014;
	public static final int attrValue128 = 0x0000000d;
	public static final int attrValue129 = 0x00000000;
	public static final int attrValue130 = 0x00000031;
	public static final int attrValue131 = 0x00000000;
	public static final int attrValue132 = 0x00000001;
	public static final int attrValue133 = 0x00000025;
	public static final int attrValue134 = 0x00000007;
	public static final int attrValue135 = 0x00000013;
	public static final int attrValue136 = 0x00000003;
	/**
	 * 0x39, or 57, one of the eight constants above 0x36.
	 */
	public static final int attrValue137 = 0x00000039;
	public static final int attrValue138 = 0x00000007;
	public static final int attrValue139 = 0x00000001;
	public static final int attrValue140 = 0x00000005;
	public static final int attrValue141 = 0x00000005;
	public static final int attrValue142 = 0x00000019;
	public static final int attrValue143 = 0x00000003;
	public static final int attrValue144 = 0x0000000d;
	public static final int attrValue145 = 0x00000000;
	public static final int attrValue146 = 0x00000002;
	public static final int attrValue147 = 0x0000000b;
	public static final int attrValue148 = 0x0000000c;
	public static final int attrValue149 = 0x00000002;
	public static final int attrValue150 = 0x0000001f;
	public static final int attrValue151 = 0x00000005;
	public static final int attrValue152 = 0x00000000;
	public static final int attrValue153 = 0x00000005;
	public static final int attrValue154 = 0x00000014;
	public static final int attrValue155 = 0x00000004;
	public static final int attrValue156 = 0x00000002;
	public static final int attrValue157 = 0x00000009;
	public static final int attrValue158 = 0x00000000;
	public static final int attrValue159 = 0x00000002;
	public static final int attrValue160 = 0x00000009;
	public static final int attrValue161 = 0x00000026;
	public static final int attrValue162 = 0x00000000;
	public static final int attrValue163 = 0x00000005;
	public static final int attrValue164 = 0x0000000b;
	public static final int attrValue165 = 0x0000001a;
	public static final int attrValue166 = 0x0000000f;
	public static final int attrValue167 = 0x00000001;
	public static final int attrValue168 = 0x00000008;
	public static final int attrValue169 = 0x0000000f;
	public static final int attrValue170 = 0x0000002c;
	public static final int attrValue171 = 0x00000004;
	public static final int attrValue172 = 0x0000000b;
	public static final int attrValue173 = 0x00000011;
	public static final int attrValue174 = 0x00000020;
	public static final int attrValue175 = 0x00000002;
	public static final int attrValue176 = 0x00000015;
	public static final int attrValue177 = 0x0000000e;
	public static final int attrValue178 = 0x00000001;
	public static final int attrValue179 = 0x00000032;
	public static final int attrValue180 = 0x00000000;
	public static final int attrValue181 = 0x00000001;
	public static final int attrValue182 = 0x00000002;
	public static final int attrValue183 = 0x00000027;
	public static final int attrValue184 = 0x00000000;
	public static final int attrValue185 = 0x00000000;
	public static final int attrValue186 = 0x00000014;
	public static final int attrValue187 = 0x00000004;
	/**
	 * 0x3a, or 58; attrValue239 and attrValue288 continue with 0x3b and 0x3c.
	 */
	public static final int attrValue188 = 0x0000003a;
	public static final int attrValue189 = 0x00000008;
	public static final int attrValue190 = 0x00000002;
	public static final int attrValue191 = 0x00000006;
	public static final int attrValue192 = 0x00000006;
	public static final int attrValue193 = 0x0000001a;
	public static final int attrValue194 = 0x00000000;
	public static final int attrValue195 = 0x00000000;
	public static final int attrValue196 = 0x00000004;
	public static final int attrValue197 = 0x0000000e;
	public static final int attrValue198 = 0x00000003;
	public static final int attrValue199 = 0x0000000c;
	public static final int attrValue200 = 0x0000000e;
	public static final int attrValue201 = 0x00000003;
	public static final int attrValue202 = 0x00000020;
	public static final int attrValue203 = 0x00000006;
	public static final int attrValue204 = 0x00000001;
	public static final int attrValue205 = 0x00000000;
	public static final int attrValue206 = 0x00000006;
	public static final int attrValue207 = 0x00000015;
	public static final int attrValue208 = 0x00000005;
	public static final int attrValue209 = 0x0000000a;
	public static final int attrValue210 = 0x00000001;
	public static final int attrValue211 = 0x00000003;
	public static final int attrValue212 = 0x0000000a;
	public static final int attrValue213 = 0x00000027;
	public static final int attrValue214 = 0x00000001;
	public static final int attrValue215 = 0x00000006;
	public static final int attrValue216 = 0x0000000c;
	public static final int attrValue217 = 0x0000001b;
	public static final int attrValue218 = 0x00000010;
	public static final int attrValue219 = 0x00000002;
	public static final int attrValue220 = 0x00000009;
	public static final int attrValue221 = 0x00000010;
	public static final int attrValue222 = 0x0000002d;
	public static final int attrValue223 = 0x00000005;
	public static final int attrValue224 = 0x00000000;
	public static final int attrValue225 = 0x00000012;
	public static final int attrValue226 = 0x00000021;
	public static final int attrValue227 = 0x00000003;
	public static final int attrValue228 = 0x00000016;
	public static final int attrValue229 = 0x0000000f;
	public static final int attrValue230 = 0x00000002;
	public static final int attrValue231 = 0x00000033;
	public static final int attrValue232 = 0x00000001;
	public static final int attrValue233 = 0x00000003;
	public static final int attrValue234 = 0x00000028;
	public static final int attrValue235 = 0x00000001;
	public static final int attrValue236 = 0x00000001;
	public static final int attrValue237 = 0x00000015;
	public static final int attrValue238 = 0x00000006;
	public static final int attrValue239 = 0x0000003b;
	public static final int attrValue240 = 0x00000009;
	public static final int attrValue241 = 0x00000003;
	public static final int attrValue242 = 0x00000007;
	public static final int attrValue243 = 0x00000007;
	public static final int attrValue244 = 0x00000000;
	public static final int attrValue245 = 0x0000001b;
	public static final int attrValue246 = 0x00000001;
	public static final int attrValue247 = 0x00000001;
	public static final int attrValue248 = 0x00000005;
	public static final int attrValue249 = 0x00000000;
	public static final int attrValue250 = 0x0000000f;
	public static final int attrValue251 = 0x00000000;
	public static final int attrValue252 = 0x00000004;
	public static final int attrValue253 = 0x0000000f;
	public static final int attrValue254 = 0x00000004;
	public static final int attrValue255 = 0x00000021;
	public static final int attrValue256 = 0x00000007;
	public static final int attrValue257 = 0x00000001;
	public static final int attrValue258 = 0x00000007;
	public static final int attrValue259 = 0x00000016;
	public static final int attrValue260 = 0x00000006;
	public static final int attrValue261 = 0x0000000b;
	public static final int attrValue262 = 0x00000004;
	public static final int attrValue263 = 0x0000000b;
	public static final int attrValue264 = 0x00000028;
	public static final int attrValue265 = 0x00000000;
	public static final int attrValue266 = 0x00000007;
	public static final int attrValue267 = 0x0000000d;
	public static final int attrValue268 = 0x0000001c;
	public static final int attrValue269 = 0x00000011;
	public static final int attrValue270 = 0x0000000a;
	public static final int attrValue271 = 0x00000013;
	public static final int attrValue272 = 0x0000002e;
	public static final int attrValue273 = 0x00000006;
	public static final int attrValue274 = 0x00000001;
	public static final int attrValue275 = 0x00000013;
	public static final int attrValue276 = 0x00000022;
	public static final int attrValue277 = 0x00000004;
	public static final int attrValue278 = 0x00000017;
	public static final int attrValue279 = 0x00000010;
	public static final int attrValue280 = 0x00000034;
	public static final int attrValue281 = 0x00000000;
	public static final int attrValue282 = 0x00000004;
	public static final int attrValue283 = 0x00000029;
	public static final int attrValue284 = 0x00000002;
	public static final int attrValue285 = 0x00000002;
	public static final int attrValue286 = 0x00000016;
	public static final int attrValue287 = 0x00000007;
	public static final int attrValue288 = 0x0000003c;
	public static final int attrValue289 = 0x00000000;
	public static final int attrValue290 = 0x0000000a;
	public static final int attrValue291 = 0x00000004;
	public static final int attrValue292 = 0x00000008;
	public static final int attrValue293 = 0x00000008;
	public static final int attrValue294 = 0x0000001c;
	public static final int attrValue295 = 0x00000002;
	public static final int attrValue296 = 0x00000002;
	public static final int attrValue297 = 0x00000006;
	public static final int attrValue298 = 0x00000001;
	public static final int attrValue299 = 0x00000010;
	public static final int attrValue300 = 0x00000000;
	public static final int attrValue301 = 0x00000001;
	public static final int attrValue302 = 0x00000005;
	public static final int attrValue303 = 0x00000010;
	public static final int attrValue304 = 0x00000000;
	public static final int attrValue305 = 0x00000005;
	public static final int attrValue306 = 0x00000022;
	/**
	 * Last of the 307 constants, numbered attrValue001 through attrValue307 with no gap in the
	 * numbering. A new constant added after it would keep that sequence as attrValue308.
	 */
	public static final int attrValue307 = 0x00000008;
	/**
	 * Each attrIds field is a static final int[] created when the class is initialized, which
	 * happens on first use of any array field, not on reading an attrValue constant. final fixes
	 * only the reference: the elements stay assignable, and every reader shares the one instance.
	 * This array holds 29 values, all in the 0x7f01xxxx range, in strictly ascending order; that
	 * order holds for every array in the table.
	 */
	public static final int[] attrIds001 = new int[] { 0x7f01004d, 0x7f010054,
			0x7f010055, 0x7f01010d, 0x7f01010e, 0x7f01010f, 0x7f010110,
			0x7f010111, 0x7f010112, 0x7f010138, 0x7f01015e, 0x7f01015f,
			0x7f01017f, 0x7f010221, 0x7f010228, 0x7f01022f, 0x7f010230,
			0x7f010234, 0x7f010248, 0x7f010262, 0x7f0102de, 0x7f010323,
			0x7f01038b, 0x7f01039f, 0x7f0103a0, 0x7f010423, 0x7f010426,
			0x7f010490, 0x7f01049a, };
	/**
	 * A one-element array. The same value is also the first element of attrIds040 and attrIds062.
	 */
	public static final int[] attrIds002 = new int[] { 0x10100b3 };
	/**
	 * A one-element array whose value also appears in attrIds025, where it is the first element,
	 * and in attrIds035, attrIds036, attrIds038 and attrIds121.
	 */
	public static final int[] attrIds003 = new int[] { 0x101013f };
	/**
	 * An empty array, so its length is 0. A loop over it runs no iterations, and indexing it at 0
	 * throws ArrayIndexOutOfBoundsException. Each access still returns the same non-null instance.
	 */
	public static final int[] attrIds004 = new int[] {};
	/**
	 * Five of these six values, 0x7f01004d, 0x7f010054, 0x7f010221, 0x7f010426 and 0x7f01049a,
	 * also occur in attrIds001. 0x7f0100e1 does not.
	 */
	public static final int[] attrIds005 = new int[] { 0x7f01004d, 0x7f010054,
			0x7f0100e1, 0x7f010221, 0x7f010426, 0x7f01049a, };
	public static final int[] attrIds006 = new int[] { 0x7f010199, 0x7f010250, };
	/**
	 * Starts with one 0x0101xxxx value, followed by seven 0x7f01xxxx values in ascending order.
	 * 0x10100f2 also appears in attrIds114 and attrIds128.
	 */
	public static final int[] attrIds007 = new int[] { 0x10100f2, 0x7f010090,
			0x7f010091, 0x7f0102d3, 0x7f0102d4, 0x7f01031f, 0x7f0103f9,
			0x7f0103fc, };
	/**
	 * Holds the same six values in the same order as attrIds109. They are separate objects, so ==
	 * between them is false while java.util.Arrays.equals returns true, and a write to one element
	 * is not seen through the other.
	 */
	public static final int[] attrIds008 = new int[] { 0x101011c, 0x1010194,
			0x1010195, 0x1010196, 0x101030c, 0x101030d };
	/**
	 * Its second value, 0x1010199, is also the only element of attrIds110 and the first element of
	 * attrIds010.
	 */
	public static final int[] attrIds009 = new int[] { 0x10100d0, 0x1010199, };
	public static final int[] attrIds010 = new int[] { 0x1010199, 0x1010449,
			0x101044a, 0x101044b };
	/**
	 * The leading value 0x10100d4 also heads attrIds068, attrIds089 and attrIds126. The trailing
	 * comma after the last element is legal Java and adds no element; some arrays here have one
	 * and some do not.
	 */
	public static final int[] attrIds011 = new int[] { 0x10100d4, 0x101048f,
			0x1010540, 0x7f01017f, 0x7f01019a, 0x7f0102c8, 0x7f0102c9,
			0x7f01041d };
	public static final int[] attrIds012 = new int[] { 0x7f010417, 0x7f010418,
			0x7f01041a, 0x7f01041b, };
	public static final int[] attrIds013 = new int[] { 0x7f0102c2, 0x7f0102c3, };
	/**
	 * One 0x0101xxxx value followed by three 0x7f01xxxx values, giving four elements. attrIds015
	 * on the next declaration has the same shape.
	 */
	public static final int[] attrIds014 = new int[] { 0x1010119, 0x7f01040c,
			0x7f01048e, 0x7f01048f, };
	public static final int[] attrIds015 = new int[] { 0x1010142, 0x7f010489,
			0x7f01048a, 0x7f01048b, };
	/**
	 * All seven values lie in the 0x0101xxxx range. Its first value, 0x1010034, also starts
	 * attrIds017, attrIds077, attrIds119 and attrIds121.
	 */
	public static final int[] attrIds016 = new int[] { 0x1010034, 0x101016d,
			0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393 };
	/**
	 * Holds 22 values. Four of them, 0x7f0101d3, 0x7f0101dc, 0x7f010459 and 0x7f010475, also occur
	 * as the last four elements of attrIds116.
	 */
	public static final int[] attrIds017 = new int[] { 0x1010034, 0x7f010047,
			0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01016c,
			0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010171, 0x7f010172,
			0x7f010173, 0x7f010174, 0x7f010182, 0x7f0101b9, 0x7f0101d3,
			0x7f0101dc, 0x7f01027b, 0x7f0102cb, 0x7f010459, 0x7f010475, };
	/**
	 * The longest array in the table, with 127 values: two 0x0101xxxx values followed by 125
	 * 0x7f01xxxx values. It runs from 0x7f010000 to 0x7f01000c, skips 0x7f01000d, and continues at
	 * 0x7f01000e. 0x7f01000d appears in attrIds081 instead.
	 */
	public static final int[] attrIds018 = new int[] { 0x1010057, 0x10100ae,
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
			0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
			0x7f01001f, 0x7f010020, 0x7f010029, 0x7f01002b, 0x7f01002c,
			0x7f01002d, 0x7f01002e, 0x7f010046, 0x7f01006d, 0x7f010089,
			0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f010093,
			0x7f010094, 0x7f0100ad, 0x7f0100b7, 0x7f0100eb, 0x7f0100ec,
			0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1,
			0x7f0100f8, 0x7f0100f9, 0x7f010100, 0x7f01011c, 0x7f010154,
			0x7f010159, 0x7f01015a, 0x7f010161, 0x7f010163, 0x7f010176,
			0x7f010177, 0x7f01017b, 0x7f01017c, 0x7f01017e, 0x7f01022f,
			0x7f010240, 0x7f0102ce, 0x7f0102cf, 0x7f0102d0, 0x7f0102d1,
			0x7f0102d5, 0x7f0102d6, 0x7f0102d7, 0x7f0102d8, 0x7f0102d9,
			0x7f0102da, 0x7f0102db, 0x7f0102dc, 0x7f0102dd, 0x7f01034c,
			0x7f01034d, 0x7f01034e, 0x7f01038a, 0x7f01038c, 0x7f0103ab,
			0x7f0103ad, 0x7f0103ae, 0x7f0103af, 0x7f0103de, 0x7f0103e2,
			0x7f0103e4, 0x7f0103e5, 0x7f010409, 0x7f01040a, 0x7f010436,
			0x7f010464, 0x7f010466, 0x7f010467, 0x7f010468, 0x7f01046a,
			0x7f01046b, 0x7f01046c, 0x7f01046d, 0x7f010470, 0x7f010471,
			0x7f01049c, 0x7f01049d, 0x7f01049f, 0x7f0104a0, 0x7f0104c1,
			0x7f0104cb, 0x7f0104cc, 0x7f0104cd, 0x7f0104ce, 0x7f0104cf,
			0x7f0104d0, 0x7f0104d1, 0x7f0104d2, 0x7f0104d3, 0x7f0104d4, };
	public static final int[] attrIds019 = new int[] { 0x7f01004e, 0x7f010058,
			0x7f01005a, 0x7f010232, 0x7f010300, 0x7f010329, 0x7f0104c0, };
	public static final int[] attrIds020 = new int[] { 0x1010139, 0x7f010226,
			0x7f010249, 0x7f01030c, 0x7f0103f1, 0x7f0103f3, 0x7f0104a7,
			0x7f0104aa, 0x7f0104ac, };
	/**
	 * Begins with 0x7f010056 and 0x7f01017f, as attrIds022 does. Its last three values match
	 * attrIds054 exactly. 0x7f01017f recurs in attrIds001, attrIds011, attrIds043, attrIds045,
	 * attrIds068, attrIds089 and attrIds106.
	 */
	public static final int[] attrIds021 = new int[] { 0x7f010056, 0x7f01017f,
			0x7f0101a6, 0x7f0101a7, 0x7f0101a8, 0x7f0101a9, 0x7f0101aa,
			0x7f010229, 0x7f010346, 0x7f010348, 0x7f010349, };
	public static final int[] attrIds022 = new int[] { 0x7f010056, 0x7f01017f,
			0x7f01025a, 0x7f01025d, 0x7f01025f, 0x7f010260, 0x7f010263,
			0x7f01026f, 0x7f010270, 0x7f010271, 0x7f01027a, 0x7f010307, };
	/**
	 * Contains the adjacent pair 0x7f0103ea, 0x7f0103ed, which is also the whole of attrIds075. It
	 * jumps from 0x7f010067 to 0x7f010069, and 0x7f010068 is the single element of attrIds100.
	 */
	public static final int[] attrIds023 = new int[] { 0x1010440, 0x7f010056,
			0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
			0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f0101e7, 0x7f0103ea,
			0x7f0103ed, };
	public static final int[] attrIds024 = new int[] { 0x7f010033, };
	/**
	 * Holds 13 values. From the run 0x7f010113 to 0x7f010119 it keeps five and leaves out
	 * 0x7f010115 and 0x7f010118; attrIds103 holds the full run of seven.
	 */
	public static final int[] attrIds025 = new int[] { 0x101013f, 0x1010140,
			0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009d, 0x7f01009e,
			0x7f0100a0, 0x7f010113, 0x7f010114, 0x7f010116, 0x7f010117,
			0x7f010119, };
	/**
	 * Holds 42 values: seven 0x0101xxxx values first, then 35 0x7f01xxxx values. The pair
	 * 0x7f0103ea, 0x7f0103ed sits near its end.
	 */
	public static final int[] attrIds026 = new int[] { 0x1010034, 0x1010095,
			0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f0100b1,
			0x7f0100b2, 0x7f0100b5, 0x7f0100b6, 0x7f0100b9, 0x7f0100ba,
			0x7f0100bb, 0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
			0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c8, 0x7f0100c9,
			0x7f0100ca, 0x7f0100cc, 0x7f0100da, 0x7f0100db, 0x7f0100dc,
			0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f01018e,
			0x7f010227, 0x7f010235, 0x7f01023a, 0x7f0103c5, 0x7f0103ea,
			0x7f0103ed, 0x7f0103f5, 0x7f010472, 0x7f010476, };
	public static final int[] attrIds027 = new int[] { 0x7f0100b0, 0x7f0100c4,
			0x7f0100c5, 0x7f0100c6, 0x7f0103e8, 0x7f0103fd, 0x7f0103ff, };
	public static final int[] attrIds028 = new int[] { 0x7f01024a, 0x7f01024c,
			0x7f01024d, };
	public static final int[] attrIds029 = new int[] { 0x7f0100d6, 0x7f0100d9, };
	public static final int[] attrIds030 = new int[] { 0x7f0100d7, 0x7f0102f8,
			0x7f0103e9, };
	/**
	 * Holds 17 values, including the unbroken run 0x7f01019c through 0x7f0101a2.
	 */
	public static final int[] attrIds031 = new int[] { 0x7f0100e7, 0x7f0100e8,
			0x7f01011a, 0x7f01019c, 0x7f01019d, 0x7f01019e, 0x7f01019f,
			0x7f0101a0, 0x7f0101a1, 0x7f0101a2, 0x7f010303, 0x7f0103d4,
			0x7f0103d6, 0x7f01041e, 0x7f010490, 0x7f010491, 0x7f01049b, };
	public static final int[] attrIds032 = new int[] { 0x7f010283, 0x7f010284, };
	public static final int[] attrIds033 = new int[] { 0x10101a5, 0x101031f,
			0x1010647, 0x7f010034, 0x7f010277, };
	public static final int[] attrIds034 = new int[] { 0x1010107, 0x7f01008e,
			0x7f010095, 0x7f010096, };
	/**
	 * Holds 110 values. It includes the run 0x7f010288 to 0x7f0102ba, which leaves out 0x7f0102b2;
	 * attrIds036, attrIds038 and attrIds060 skip that value too, and attrIds040 contains it. Every
	 * value here except the last, 0x7f0104c2, also occurs in attrIds038.
	 */
	public static final int[] attrIds035 = new int[] { 0x10100c4, 0x10100d0,
			0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
			0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f,
			0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325,
			0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa,
			0x1010440, 0x7f010039, 0x7f01005c, 0x7f01005d, 0x7f01005e,
			0x7f0100a3, 0x7f010108, 0x7f010109, 0x7f01016b, 0x7f0101bb,
			0x7f0101bc, 0x7f0101bd, 0x7f0101be, 0x7f0101bf, 0x7f0101c0,
			0x7f0101c1, 0x7f0101c2, 0x7f0101c3, 0x7f0101c4, 0x7f0101c5,
			0x7f0101c6, 0x7f0101c7, 0x7f0101c9, 0x7f0101ca, 0x7f0101cb,
			0x7f0101cc, 0x7f0101cd, 0x7f010288, 0x7f010289, 0x7f01028a,
			0x7f01028b, 0x7f01028c, 0x7f01028d, 0x7f01028e, 0x7f01028f,
			0x7f010290, 0x7f010291, 0x7f010292, 0x7f010293, 0x7f010294,
			0x7f010295, 0x7f010296, 0x7f010297, 0x7f010298, 0x7f010299,
			0x7f01029a, 0x7f01029b, 0x7f01029c, 0x7f01029d, 0x7f01029e,
			0x7f01029f, 0x7f0102a0, 0x7f0102a1, 0x7f0102a2, 0x7f0102a3,
			0x7f0102a4, 0x7f0102a5, 0x7f0102a6, 0x7f0102a7, 0x7f0102a8,
			0x7f0102a9, 0x7f0102aa, 0x7f0102ab, 0x7f0102ac, 0x7f0102ad,
			0x7f0102ae, 0x7f0102af, 0x7f0102b0, 0x7f0102b1, 0x7f0102b3,
			0x7f0102b4, 0x7f0102b5, 0x7f0102b6, 0x7f0102b7, 0x7f0102b8,
			0x7f0102b9, 0x7f0102ba, 0x7f010319, 0x7f01031a, 0x7f010354,
			0x7f01036d, 0x7f0104b0, 0x7f0104b2, 0x7f0104c2, };
	/**
	 * Shares with attrIds035 the long run from 0x7f010288 to 0x7f0102ba without 0x7f0102b2. It
	 * adds values not in attrIds035, such as 0x10100d5 to 0x10100d9 and 0x7f01027d, and ends at
	 * 0x7f0102be.
	 */
	public static final int[] attrIds036 = new int[] { 0x10100c4, 0x10100d5,
			0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x101011f,
			0x1010120, 0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x1010440,
			0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f0100a3, 0x7f010105,
			0x7f010108, 0x7f010109, 0x7f0101bb, 0x7f0101bc, 0x7f0101bd,
			0x7f0101be, 0x7f0101bf, 0x7f0101c0, 0x7f0101c1, 0x7f0101c2,
			0x7f0101c3, 0x7f0101c4, 0x7f0101c5, 0x7f0101c6, 0x7f0101c7,
			0x7f0101c9, 0x7f0101ca, 0x7f0101cb, 0x7f0101cc, 0x7f0101cd,
			0x7f01027d, 0x7f010288, 0x7f010289, 0x7f01028a, 0x7f01028b,
			0x7f01028c, 0x7f01028d, 0x7f01028e, 0x7f01028f, 0x7f010290,
			0x7f010291, 0x7f010292, 0x7f010293, 0x7f010294, 0x7f010295,
			0x7f010296, 0x7f010297, 0x7f010298, 0x7f010299, 0x7f01029a,
			0x7f01029b, 0x7f01029c, 0x7f01029d, 0x7f01029e, 0x7f01029f,
			0x7f0102a0, 0x7f0102a1, 0x7f0102a2, 0x7f0102a3, 0x7f0102a4,
			0x7f0102a5, 0x7f0102a6, 0x7f0102a7, 0x7f0102a8, 0x7f0102a9,
			0x7f0102aa, 0x7f0102ab, 0x7f0102ac, 0x7f0102ad, 0x7f0102ae,
			0x7f0102af, 0x7f0102b0, 0x7f0102b1, 0x7f0102b3, 0x7f0102b4,
			0x7f0102b5, 0x7f0102b6, 0x7f0102b7, 0x7f0102b8, 0x7f0102b9,
			0x7f0102ba, 0x7f0102be, };
	public static final int[] attrIds037 = new int[] { 0x7f01010b, 0x7f010371, };
	/**
	 * Holds all values of attrIds035 except 0x7f0104c2, plus 0x10101b5, 0x10101b6 and 0x7f01014f,
	 * which gives 112 values in all.
	 */
	public static final int[] attrIds038 = new int[] { 0x10100c4, 0x10100d0,
			0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
			0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5,
			0x10101b6, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323,
			0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5,
			0x10103b6, 0x10103fa, 0x1010440, 0x7f010039, 0x7f01005c,
			0x7f01005d, 0x7f01005e, 0x7f0100a3, 0x7f010108, 0x7f010109,
			0x7f01014f, 0x7f01016b, 0x7f0101bb, 0x7f0101bc, 0x7f0101bd,
			0x7f0101be, 0x7f0101bf, 0x7f0101c0, 0x7f0101c1, 0x7f0101c2,
			0x7f0101c3, 0x7f0101c4, 0x7f0101c5, 0x7f0101c6, 0x7f0101c7,
			0x7f0101c9, 0x7f0101ca, 0x7f0101cb, 0x7f0101cc, 0x7f0101cd,
			0x7f010288, 0x7f010289, 0x7f01028a, 0x7f01028b, 0x7f01028c,
			0x7f01028d, 0x7f01028e, 0x7f01028f, 0x7f010290, 0x7f010291,
			0x7f010292, 0x7f010293, 0x7f010294, 0x7f010295, 0x7f010296,
			0x7f010297, 0x7f010298, 0x7f010299, 0x7f01029a, 0x7f01029b,
			0x7f01029c, 0x7f01029d, 0x7f01029e, 0x7f01029f, 0x7f0102a0,
			0x7f0102a1, 0x7f0102a2, 0x7f0102a3, 0x7f0102a4, 0x7f0102a5,
			0x7f0102a6, 0x7f0102a7, 0x7f0102a8, 0x7f0102a9, 0x7f0102aa,
			0x7f0102ab, 0x7f0102ac, 0x7f0102ad, 0x7f0102ae, 0x7f0102af,
			0x7f0102b0, 0x7f0102b1, 0x7f0102b3, 0x7f0102b4, 0x7f0102b5,
			0x7f0102b6, 0x7f0102b7, 0x7f0102b8, 0x7f0102b9, 0x7f0102ba,
			0x7f010319, 0x7f01031a, 0x7f010354, 0x7f01036d, 0x7f0104b0,
			0x7f0104b2, };
	public static final int[] attrIds039 = new int[] { 0x7f010276, 0x7f01041c, };
	/**
	 * Contains 0x7f0102b2, the value that attrIds035, attrIds036, attrIds038 and attrIds060 all
	 * leave out of their shared run. It also contains 0x7f0102bc and 0x7f0102bd.
	 */
	public static final int[] attrIds040 = new int[] { 0x10100b3, 0x7f010280,
			0x7f010281, 0x7f010282, 0x7f0102b2, 0x7f0102bc, 0x7f0102bd, };
	public static final int[] attrIds041 = new int[] { 0x7f010045, 0x7f010132,
			0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137,
			0x7f010139, 0x7f01013a, };
	public static final int[] attrIds042 = new int[] { 0x7f010042, 0x7f010044,
			0x7f01005b, 0x7f0100ea, 0x7f010170, 0x7f0101e6, 0x7f010408,
			0x7f010479, };
	public static final int[] attrIds043 = new int[] { 0x7f0100e6, 0x7f01017f,
			0x7f0101a3, 0x7f010227, 0x7f0103f5, 0x7f0103fa, };
	/**
	 * A two-value array whose first value is also the only element of attrIds046.
	 */
	public static final int[] attrIds044 = new int[] { 0x7f010061, 0x7f010062, };
	public static final int[] attrIds045 = new int[] { 0x101000e, 0x7f010056,
			0x7f010057, 0x7f01006c, 0x7f01017f, 0x7f01018e, 0x7f0101ab,
			0x7f0101ac, 0x7f010227, 0x7f010233, 0x7f010302, 0x7f01039b,
			0x7f0103c5, 0x7f0103ea, 0x7f0103ed, 0x7f0103f5, 0x7f0104b9, };
	public static final int[] attrIds046 = new int[] { 0x7f010061, };
	public static final int[] attrIds047 = new int[] { 0x7f01026b, 0x7f0102cc, };
	/**
	 * Seven consecutive values, 0x7f0101d4 through 0x7f0101da, with no gap.
	 */
	public static final int[] attrIds048 = new int[] { 0x7f0101d4, 0x7f0101d5,
			0x7f0101d6, 0x7f0101d7, 0x7f0101d8, 0x7f0101d9, 0x7f0101da, };
	public static final int[] attrIds049 = new int[] { 0x1010532, 0x1010533,
			0x101053f, 0x101056f, 0x1010570, 0x7f0101d2, 0x7f0101db,
			0x7f0101dc, 0x7f0101dd, 0x7f0104b7, };
	public static final int[] attrIds050 = new int[] { 0x1010109, 0x1010200,
			0x7f0101de, };
	/**
	 * All twelve values lie in the 0x0101xxxx range, with no 0x7f01xxxx value.
	 */
	public static final int[] attrIds051 = new int[] { 0x101019d, 0x101019e,
			0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
			0x1010510, 0x1010511, 0x1010512, 0x1010513, };
	/**
	 * Its first value, 0x10101a5, also starts attrIds033.
	 */
	public static final int[] attrIds052 = new int[] { 0x10101a5, 0x1010514, };
	public static final int[] attrIds053 = new int[] { 0x7f010036, 0x7f01007d,
			0x7f01011b, 0x7f01012f, 0x7f010341, 0x7f0103c6, 0x7f0103c7,
			0x7f0103d2, 0x7f0104c4, };
	public static final int[] attrIds054 = new int[] { 0x7f010346, 0x7f010348,
			0x7f010349, };
	/**
	 * Starts with the run 0x101031f through 0x1010328, then 0x10103fa and 0x1010440. Without
	 * 0x101031f, those first twelve values are exactly attrIds122.
	 */
	public static final int[] attrIds055 = new int[] { 0x101031f, 0x1010320,
			0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326,
			0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f010131,
			0x7f0101e0, 0x7f010319, 0x7f01031b, 0x7f0104b0, 0x7f0104b2, };
	/**
	 * Shares its first 16 values with attrIds058 and ends with 0x7f0104c6 through 0x7f0104c9.
	 * attrIds058 instead ends with 0x7f0104c5 through 0x7f0104c8, so the two differ by one value
	 * at each end of that final run.
	 */
	public static final int[] attrIds056 = new int[] { 0x101031f, 0x1010322,
			0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
			0x10103fa, 0x1010440, 0x7f010131, 0x7f0101e0, 0x7f010319,
			0x7f01031b, 0x7f0104b0, 0x7f0104b2, 0x7f0104c6, 0x7f0104c7,
			0x7f0104c8, 0x7f0104c9, };
	public static final int[] attrIds057 = new int[] { 0x7f010131, 0x7f01016b,
			0x7f0101e0, 0x7f010274, 0x7f01031b, 0x7f010354, 0x7f010357,
			0x7f010358, 0x7f010359, 0x7f01035a, 0x7f010400, 0x7f0104b0, };
	public static final int[] attrIds058 = new int[] { 0x101031f, 0x1010322,
			0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
			0x10103fa, 0x1010440, 0x7f010131, 0x7f0101e0, 0x7f010319,
			0x7f01031b, 0x7f0104b0, 0x7f0104b2, 0x7f0104c5, 0x7f0104c6,
			0x7f0104c7, 0x7f0104c8, };
	public static final int[] attrIds059 = new int[] { 0x7f0101e0, 0x7f01031b,
			0x7f01031c, 0x7f01031d, 0x7f01032d, 0x7f01032f, 0x7f010330,
			0x7f0104b4, 0x7f0104b5, 0x7f0104b6, };
	/**
	 * Covers the run 0x7f010288 to 0x7f0102ba without 0x7f0102b2, like attrIds035. Unlike it, this
	 * array also leaves out 0x7f0102a7, which does appear in attrIds094. It ends with four values
	 * found in none of those related arrays: 0x7f010301, 0x7f010305, 0x7f01030b and 0x7f01030f.
	 */
	public static final int[] attrIds060 = new int[] { 0x10100c4, 0x10100f4,
			0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5,
			0x10103b6, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f0100a3,
			0x7f010108, 0x7f010109, 0x7f010288, 0x7f010289, 0x7f01028a,
			0x7f01028b, 0x7f01028c, 0x7f01028d, 0x7f01028e, 0x7f01028f,
			0x7f010290, 0x7f010291, 0x7f010292, 0x7f010293, 0x7f010294,
			0x7f010295, 0x7f010296, 0x7f010297, 0x7f010298, 0x7f010299,
			0x7f01029a, 0x7f01029b, 0x7f01029c, 0x7f01029d, 0x7f01029e,
			0x7f01029f, 0x7f0102a0, 0x7f0102a1, 0x7f0102a2, 0x7f0102a3,
			0x7f0102a4, 0x7f0102a5, 0x7f0102a6, 0x7f0102a8, 0x7f0102a9,
			0x7f0102aa, 0x7f0102ab, 0x7f0102ac, 0x7f0102ad, 0x7f0102ae,
			0x7f0102af, 0x7f0102b0, 0x7f0102b1, 0x7f0102b3, 0x7f0102b4,
			0x7f0102b5, 0x7f0102b6, 0x7f0102b7, 0x7f0102b8, 0x7f0102b9,
			0x7f0102ba, 0x7f010301, 0x7f010305, 0x7f01030b, 0x7f01030f, };
	public static final int[] attrIds061 = new int[] { 0x10100af, 0x10100c4,
			0x1010126, 0x1010127, 0x1010128, 0x7f01015f, 0x7f010162,
			0x7f010306, 0x7f0103f4, };
	public static final int[] attrIds062 = new int[] { 0x10100b3, 0x10100f4,
			0x10100f5, 0x1010181, };
	public static final int[] attrIds063 = new int[] { 0x7f010247, 0x7f01024b, };
	public static final int[] attrIds064 = new int[] { 0x10102ac, 0x10102ad, };
	public static final int[] attrIds065 = new int[] { 0x7f01004f, 0x7f010050,
			0x7f010051, 0x7f010052, };
	public static final int[] attrIds066 = new int[] { 0x7f0102e1, 0x7f0102e2,
			0x7f0102e3, 0x7f0102e4, 0x7f0102e5, };
	public static final int[] attrIds067 = new int[] { 0x1010220, };
	/**
	 * Holds 21 values. It contains 0x7f010123, the one value that attrIds102 skips in its run from
	 * 0x7f01011e to 0x7f010128.
	 */
	public static final int[] attrIds068 = new int[] { 0x10100d4, 0x10101b7,
			0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f010056, 0x7f010057,
			0x7f010123, 0x7f01017f, 0x7f010234, 0x7f010236, 0x7f010237,
			0x7f010238, 0x7f01023b, 0x7f01023c, 0x7f0103c5, 0x7f0103ea,
			0x7f0103ed, 0x7f01041f, 0x7f010420, };
	/**
	 * Two of its three values, 0x7f0103e8 and 0x7f0103ff, also occur in attrIds027.
	 */
	public static final int[] attrIds069 = new int[] { 0x7f0100af, 0x7f0103e8,
			0x7f0103ff, };
	public static final int[] attrIds070 = new int[] { 0x101020d, 0x7f01013d,
			0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010328, 0x7f0103ac,
			0x7f0104d5, 0x7f0104d6, 0x7f0104d7, };
	public static final int[] attrIds071 = new int[] { 0x10101b7, 0x10101b8,
			0x10101b9, 0x10101ba, 0x7f01025b, 0x7f010264, 0x7f010265,
			0x7f01026c, 0x7f01026d, 0x7f010271, };
	public static final int[] attrIds072 = new int[] { 0x10101e5, 0x7f01009c,
			0x7f0100b1, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0103c5,
			0x7f0103ea, 0x7f0103ed, 0x7f010419, 0x7f01041f, 0x7f010420, };
	/**
	 * Identical in content and order to attrIds074 on the next declaration, yet a distinct object,
	 * so identity comparison between the two is false. Its second value is also the single element
	 * of attrIds113.
	 */
	public static final int[] attrIds073 = new int[] { 0x7f010095, 0x7f0104bc, };
	public static final int[] attrIds074 = new int[] { 0x7f010095, 0x7f0104bc, };
	/**
	 * The pair 0x7f0103ea, 0x7f0103ed also sits adjacent inside attrIds023, attrIds026,
	 * attrIds045, attrIds068, attrIds072, attrIds089, attrIds103 and attrIds118.
	 */
	public static final int[] attrIds075 = new int[] { 0x7f0103ea, 0x7f0103ed, };
	/**
	 * Differs from attrIds077 only in its first element, 0x10104b6 here against 0x1010034 there.
	 * Both arrays end with 0x101057f, 0x7f0102cb.
	 */
	public static final int[] attrIds076 = new int[] { 0x10104b6, 0x101057f,
			0x7f0102cb, };
	public static final int[] attrIds077 = new int[] { 0x1010034, 0x101057f,
			0x7f0102cb, };
	public static final int[] attrIds078 = new int[] { 0x7f0100d8, 0x7f010275, };
	public static final int[] attrIds079 = new int[] { 0x7f010322, };
	public static final int[] attrIds080 = new int[] { 0x101000e, 0x10100d0,
			0x1010194, 0x10101de, 0x10101df, 0x10101e0, };
	/**
	 * Holds 23 values. Thirteen are in the 0x0101xxxx range, which puts them ahead of the ten
	 * 0x7f01xxxx values, among them 0x7f01000d.
	 */
	public static final int[] attrIds081 = new int[] { 0x1010002, 0x101000e,
			0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1,
			0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f01000d,
			0x7f010021, 0x7f010023, 0x7f010035, 0x7f01010c, 0x7f01023b,
			0x7f01023c, 0x7f01032c, 0x7f0103f2, 0x7f0104a2, };
	public static final int[] attrIds082 = new int[] { 0x10100ae, 0x101012c,
			0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f01039a,
			0x7f010421, };
	/**
	 * Six consecutive values, 0x7f010310 through 0x7f010315.
	 */
	public static final int[] attrIds083 = new int[] { 0x7f010310, 0x7f010311,
			0x7f010312, 0x7f010313, 0x7f010314, 0x7f010315, };
	public static final int[] attrIds084 = new int[] { 0x7f010039, 0x7f01016b,
			0x7f010318, 0x7f01031a, 0x7f010354, 0x7f0104b0, };
	public static final int[] attrIds085 = new int[] { 0x7f01032e, 0x7f010331, };
	public static final int[] attrIds086 = new int[] { 0x7f01003e, 0x7f010130,
			0x7f01027d, 0x7f010316, 0x7f010319, 0x7f0103f6, };
	public static final int[] attrIds087 = new int[] { 0x7f010143, 0x7f01027e, };
	public static final int[] attrIds088 = new int[] { 0x7f010456, 0x7f010457,
			0x7f010458, };
	/**
	 * Holds 23 values: three 0x0101xxxx values, then twenty 0x7f01xxxx values ending with the
	 * 0x7f0103ea, 0x7f0103ed pair.
	 */
	public static final int[] attrIds089 = new int[] { 0x10100d4, 0x10100dd,
			0x101011f, 0x7f01017f, 0x7f01021e, 0x7f01025a, 0x7f01025c,
			0x7f01025e, 0x7f01025f, 0x7f010260, 0x7f010261, 0x7f010264,
			0x7f010265, 0x7f010266, 0x7f010267, 0x7f010268, 0x7f010269,
			0x7f01026a, 0x7f01026e, 0x7f010271, 0x7f010307, 0x7f0103ea,
			0x7f0103ed, };
	public static final int[] attrIds090 = new int[] { 0x7f0100d5, 0x7f010455, };
	public static final int[] attrIds091 = new int[] { 0x7f010168, 0x7f010169,
			0x7f01016a, 0x7f0102ca, 0x7f0102fd, 0x7f010304, 0x7f01031e,
			0x7f010326, 0x7f010332, 0x7f0104a3, 0x7f0104a4, 0x7f0104a5, };
	public static final int[] attrIds092 = new int[] { 0x1010176, 0x10102c9,
			0x7f010340, };
	public static final int[] attrIds093 = new int[] { 0x7f010416, };
	public static final int[] attrIds094 = new int[] { 0x10100dc, 0x101031f,
			0x7f0102a7, 0x7f010319, 0x7f0104c2, };
	public static final int[] attrIds095 = new int[] { 0x7f0102f8, };
	public static final int[] attrIds096 = new int[] { 0x7f01030d, 0x7f0104be, };
	public static final int[] attrIds097 = new int[] { 0x7f010345, 0x7f01034b, };
	public static final int[] attrIds098 = new int[] { 0x10100c4, 0x10100eb,
			0x10100f1, 0x7f0101af, 0x7f0101b0, 0x7f0101b1, 0x7f0101b6,
			0x7f0101b7, 0x7f01027f, 0x7f0103c3, 0x7f010407, 0x7f01040d, };
	public static final int[] attrIds099 = new int[] { 0x7f010254, };
	public static final int[] attrIds100 = new int[] { 0x7f010068, };
	/**
	 * Its third value, 0x1010220, is also the only element of attrIds067.
	 */
	public static final int[] attrIds101 = new int[] { 0x10100da, 0x101011f,
			0x1010220, 0x1010264, 0x7f0100da, 0x7f010104, 0x7f010144,
			0x7f0101e8, 0x7f01023d, 0x7f01027c, 0x7f0103a8, 0x7f0103a9,
			0x7f0103d7, 0x7f0103d8, 0x7f010422, 0x7f01042a, 0x7f0104c3, };
	/**
	 * Runs 0x7f01011e to 0x7f010128 without 0x7f010123, which leaves ten values.
	 */
	public static final int[] attrIds102 = new int[] { 0x7f01011e, 0x7f01011f,
			0x7f010120, 0x7f010121, 0x7f010122, 0x7f010124, 0x7f010125,
			0x7f010126, 0x7f010127, 0x7f010128, };
	/**
	 * Holds the full run 0x7f010113 to 0x7f010119, seven values, followed by four higher values.
	 */
	public static final int[] attrIds103 = new int[] { 0x7f010113, 0x7f010114,
			0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119,
			0x7f0103ea, 0x7f0103ed, 0x7f01041f, 0x7f010420, };
	public static final int[] attrIds104 = new int[] { 0x101000e, 0x1010024,
			0x1010146, 0x10102de, 0x10102df, 0x7f01021c, 0x7f01021d, 0x7f010278,
			0x7f010279, 0x7f01047a, 0x7f01047b, 0x7f01047c, 0x7f01047d,
			0x7f01047e, 0x7f010486, 0x7f010487, 0x7f010488, 0x7f01048c,
			0x7f0104a7, 0x7f0104a8, 0x7f0104a9, 0x7f0104ab, };
	public static final int[] attrIds105 = new int[] { 0x7f010404, 0x7f010405,
			0x7f010406, };
	public static final int[] attrIds106 = new int[] { 0x101011f, 0x7f010022,
			0x7f01003b, 0x7f010053, 0x7f010056, 0x7f010057, 0x7f01017f,
			0x7f0102fe, };
	public static final int[] attrIds107 = new int[] { 0x10100b2, 0x1010176,
			0x101017b, 0x1010262, 0x7f01038b, };
	public static final int[] attrIds108 = new int[] { 0x10100d0, 0x7f01010a, };
	/**
	 * Same contents as attrIds008, repeated as a separate array object.
	 */
	public static final int[] attrIds109 = new int[] { 0x101011c, 0x1010194,
			0x1010195, 0x1010196, 0x101030c, 0x101030d };
	/**
	 * The lone value here is also the second element of attrIds009 and the first element of
	 * attrIds010.
	 */
	public static final int[] attrIds110 = new int[] { 0x1010199 };
	public static final int[] attrIds111 = new int[] { 0x7f01014a };
	public static final int[] attrIds112 = new int[] { 0x1010124, 0x1010125,
			0x1010142, 0x7f0103f8, 0x7f01040b, 0x7f010432, 0x7f010433,
			0x7f010437, 0x7f01047f, 0x7f010480, 0x7f010481, 0x7f0104a6,
			0x7f0104ad, 0x7f0104ae, };
	public static final int[] attrIds113 = new int[] { 0x7f0104bc };
	public static final int[] attrIds114 = new int[] { 0x1010002, 0x10100f2,
			0x101014f, };
	/**
	 * Runs from 0x7f01043a to 0x7f010454 without 0x7f010451. The full range holds 27 values, so
	 * this array has 26.
	 */
	public static final int[] attrIds115 = new int[] { 0x7f01043a, 0x7f01043b,
			0x7f01043c, 0x7f01043d, 0x7f01043e, 0x7f01043f, 0x7f010440,
			0x7f010441, 0x7f010442, 0x7f010443, 0x7f010444, 0x7f010445,
			0x7f010446, 0x7f010447, 0x7f010448, 0x7f010449, 0x7f01044a,
			0x7f01044b, 0x7f01044c, 0x7f01044d, 0x7f01044e, 0x7f01044f,
			0x7f010450, 0x7f010452, 0x7f010453, 0x7f010454, };
	/**
	 * Twelve 0x0101xxxx values followed by four 0x7f01xxxx values. The last four match the last
	 * four of attrIds017.
	 */
	public static final int[] attrIds116 = new int[] { 0x1010095, 0x1010096,
			0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162,
			0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f0101d3,
			0x7f0101dc, 0x7f010459, 0x7f010475, };
	public static final int[] attrIds117 = new int[] { 0x7f010473 };
	/**
	 * Holds 64 values, the longest array after attrIds018, attrIds038 and attrIds035. Three
	 * 0x0101xxxx values lead, followed by several unbroken runs such as 0x7f010072 to 0x7f01007c.
	 */
	public static final int[] attrIds118 = new int[] { 0x101000e, 0x101009a,
			0x1010150, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
			0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
			0x7f01007b, 0x7f01007c, 0x7f010129, 0x7f01012a, 0x7f01012b,
			0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f010186, 0x7f010187,
			0x7f010188, 0x7f010189, 0x7f01018a, 0x7f01018b, 0x7f010191,
			0x7f010192, 0x7f010193, 0x7f010194, 0x7f010195, 0x7f010197,
			0x7f010198, 0x7f01019b, 0x7f010222, 0x7f010223, 0x7f010224,
			0x7f010225, 0x7f01022b, 0x7f01022c, 0x7f01022d, 0x7f01022e,
			0x7f01034f, 0x7f010350, 0x7f010351, 0x7f010352, 0x7f010353,
			0x7f01036e, 0x7f01036f, 0x7f010370, 0x7f010397, 0x7f010398,
			0x7f010399, 0x7f0103ea, 0x7f0103ed, 0x7f010410, 0x7f010411,
			0x7f010412, 0x7f010413, 0x7f010414, 0x7f010427, 0x7f010428,
			0x7f010429, };
	public static final int[] attrIds119 = new int[] { 0x1010034, 0x7f01018c,
			0x7f01018d, };
	/**
	 * Holds 30 values. It shares the run 0x7f01010d through 0x7f010112 with attrIds001.
	 */
	public static final int[] attrIds120 = new int[] { 0x10100af, 0x1010140,
			0x7f01008f, 0x7f0100e4, 0x7f0100e5, 0x7f01010d, 0x7f01010e,
			0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112, 0x7f0102de,
			0x7f0102df, 0x7f0102ff, 0x7f010307, 0x7f010320, 0x7f010321,
			0x7f01038b, 0x7f010423, 0x7f010424, 0x7f010425, 0x7f010490,
			0x7f010492, 0x7f010493, 0x7f010494, 0x7f010495, 0x7f010496,
			0x7f010497, 0x7f010498, 0x7f010499, };
	public static final int[] attrIds121 = new int[] { 0x1010034, 0x10100d5,
			0x10100f6, 0x101013f, 0x1010140, 0x101014f, 0x7f010056, };
	/**
	 * Eleven values, all in the 0x0101xxxx range. Adding 0x101031f in front would give the first
	 * twelve elements of attrIds055.
	 */
	public static final int[] attrIds122 = new int[] { 0x1010320, 0x1010321,
			0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327,
			0x1010328, 0x10103fa, 0x1010440, };
	public static final int[] attrIds123 = new int[] { 0x10100d0, 0x7f01004c,
			0x7f010106, 0x7f010107, 0x7f010179, 0x7f01027e, 0x7f010317,
			0x7f010354, 0x7f01040e, 0x7f0104af, 0x7f0104b1, };
	public static final int[] attrIds124 = new int[] { 0x7f01010a, 0x7f0103b9,
			0x7f0103ba, 0x7f0103bb, 0x7f0103bc, };
	/**
	 * Begins with 0x1010000. Every value in these arrays is either 0x0101xxxx or 0x7f01xxxx, so no
	 * element anywhere in the table is smaller.
	 */
	public static final int[] attrIds125 = new int[] { 0x1010000, 0x10100da,
			0x7f010347, 0x7f01034a, 0x7f010477, };
	public static final int[] attrIds126 = new int[] { 0x10100d4, 0x7f010056,
			0x7f010057, };
	/**
	 * A one-element array. Its value is also the first element of attrIds035, attrIds036,
	 * attrIds038, attrIds060 and attrIds098.
	 */
	public static final int[] attrIds127 = new int[] { 0x10100c4, };
	/**
	 * The last array, three values long. Its second value, 0x10100f2, also appears in attrIds007
	 * and attrIds114.
	 */
	public static final int[] attrIds128 = new int[] { 0x10100d0, 0x10100f2,
			0x10100f3, };
}
