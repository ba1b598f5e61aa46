/*
 * Defines a protobuf enum for the Wire library that maps content category constants to fixed
 * integer wire values and back. Each constant carries its number in its constructor, and that
 * number is what gets encoded. Decoding goes through the companion's ADAPTER, which passes every
 * integer it reads to fromValue. fromValue is a hand-written table that repeats the constructor
 * values, returning null for anything outside 0 through 392. The constants come in groups, where a
 * base name IABn is followed by its IABn_k entries, and the numbers rise by one across the whole
 * list with no gaps, so each value also equals the constant's ordinal.
 */
package io.privonor.programmatic.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Implements WireEnum by exposing the constructor argument as value, which the adapter writes when
 * encoding. The ordinal plays no part, so the wire number stays whatever is passed here even if
 * entries are reordered.
 */
enum class ContentCategory(override val value: Int) : WireEnum {
    /**
     * Zero maps to a real constant, so a decoded 0 yields UNDEFINED rather than null. The adapter
     * below also takes this constant as its identity value.
     */
    UNDEFINED(0),
    /**
     * The first group starts here: IAB1 takes 1, and its seven subentries IAB1_1 through IAB1_7
     * take 2 through 8. Within a group, IABn_k sits k above IABn.
     */
    IAB1(1),
    IAB1_1(2),
    IAB1_2(3),
    IAB1_3(4),
    IAB1_4(5),
    IAB1_5(6),
    IAB1_6(7),
    IAB1_7(8),
    /**
     * Each base entry continues from the previous group's last number. IAB1_7 ended at 8, so IAB2
     * is 9, and its 23 subentries end at 32.
     */
    IAB2(9),
    IAB2_1(10),
    IAB2_2(11),
    IAB2_3(12),
    IAB2_4(13),
    IAB2_5(14),
    IAB2_6(15),
    IAB2_7(16),
    IAB2_8(17),
    IAB2_9(18),
    /**
     * Subentry numbers keep climbing past ten within a group: IAB2_10 is 9 + 10 = 19.
     */
    IAB2_10(19),
    IAB2_11(20),
    IAB2_12(21),
    IAB2_13(22),
    IAB2_14(23),
    IAB2_15(24),
    IAB2_16(25),
    IAB2_17(26),
    IAB2_18(27),
    IAB2_19(28),
    IAB2_20(29),
    IAB2_21(30),
    IAB2_22(31),
    IAB2_23(32),
    /**
     * IAB3 at 33 follows IAB2_23 at 32. A new entry needs an unused number and a matching branch
     * in fromValue, or decoding that number returns null.
     */
    IAB3(33),
    IAB3_1(34),
    IAB3_2(35),
    IAB3_3(36),
    IAB3_4(37),
    IAB3_5(38),
    IAB3_6(39),
    IAB3_7(40),
    IAB3_8(41),
    IAB3_9(42),
    IAB3_10(43),
    IAB3_11(44),
    IAB3_12(45),
    /**
     * IAB4 takes 46, one past IAB3_12 at 45, and its eleven subentries run to 57.
     */
    IAB4(46),
    IAB4_1(47),
    IAB4_2(48),
    IAB4_3(49),
    IAB4_4(50),
    IAB4_5(51),
    IAB4_6(52),
    IAB4_7(53),
    IAB4_8(54),
    IAB4_9(55),
    IAB4_10(56),
    IAB4_11(57),
    /**
     * IAB5 starts at 58, and its fifteen subentries fill 59 through 73.
     */
    IAB5(58),
    IAB5_1(59),
    IAB5_2(60),
    IAB5_3(61),
    IAB5_4(62),
    IAB5_5(63),
    IAB5_6(64),
    IAB5_7(65),
    IAB5_8(66),
    IAB5_9(67),
    IAB5_10(68),
    IAB5_11(69),
    IAB5_12(70),
    IAB5_13(71),
    IAB5_14(72),
    IAB5_15(73),
    /**
     * IAB6 at 74 has nine subentries ending at 83.
     */
    IAB6(74),
    IAB6_1(75),
    IAB6_2(76),
    IAB6_3(77),
    IAB6_4(78),
    IAB6_5(79),
    IAB6_6(80),
    IAB6_7(81),
    IAB6_8(82),
    IAB6_9(83),
    /**
     * IAB7 begins at 84 and has the longest run here: 45 subentries ending at IAB7_45 = 84 + 45 =
     * 129.
     */
    IAB7(84),
    IAB7_1(85),
    IAB7_2(86),
    IAB7_3(87),
    IAB7_4(88),
    IAB7_5(89),
    IAB7_6(90),
    IAB7_7(91),
    IAB7_8(92),
    IAB7_9(93),
    IAB7_10(94),
    IAB7_11(95),
    IAB7_12(96),
    IAB7_13(97),
    IAB7_14(98),
    IAB7_15(99),
    IAB7_16(100),
    IAB7_17(101),
    IAB7_18(102),
    IAB7_19(103),
    IAB7_20(104),
    IAB7_21(105),
    IAB7_22(106),
    IAB7_23(107),
    IAB7_24(108),
    IAB7_25(109),
    IAB7_26(110),
    IAB7_27(111),
    IAB7_28(112),
    IAB7_29(113),
    IAB7_30(114),
    IAB7_31(115),
    IAB7_32(116),
    IAB7_33(117),
    IAB7_34(118),
    IAB7_35(119),
    IAB7_36(120),
    IAB7_37(121),
    IAB7_38(122),
    IAB7_39(123),
    IAB7_40(124),
    IAB7_41(125),
    IAB7_42(126),
    IAB7_43(127),
    IAB7_44(128),
    IAB7_45(129),
    /**
     * IAB8 continues at 130, one past IAB7_45.
     */
    IAB8(130),
    IAB8_1(131),
    IAB8_2(132),
    IAB8_3(133),
    IAB8_4(134),
    IAB8_5(135),
    IAB8_6(136),
    IAB8_7(137),
    IAB8_8(138),
    IAB8_9(139),
    IAB8_10(140),
    IAB8_11(141),
    IAB8_12(142),
    IAB8_13(143),
    IAB8_14(144),
    IAB8_15(145),
    IAB8_16(146),
    IAB8_17(147),
    IAB8_18(148),
    /**
     * IAB9 at 149 has 31 subentries and ends at 180, so IAB10 below gets 181.
     */
    IAB9(149),
    IAB9_1(150),
    IAB9_2(151),
    IAB9_3(152),
    IAB9_4(153),
    IAB9_5(154),
    IAB9_6(155),
    IAB9_7(156),
    IAB9_8(157),
    IAB9_9(158),
    IAB9_10(159),
    IAB9_11(160),
    IAB9_12(161),
    IAB9_13(162),
    IAB9_14(163),
    IAB9_15(164),
    IAB9_16(165),
    IAB9_17(166),
    IAB9_18(167),
    IAB9_19(168),
    IAB9_20(169),
    IAB9_21(170),
    IAB9_22(171),
    IAB9_23(172),
    IAB9_24(173),
    IAB9_25(174),
    IAB9_26(175),
    IAB9_27(176),
    IAB9_28(177),
    IAB9_29(178),
    IAB9_30(179),
    IAB9_31(180),
    /**
     * IAB10 at 181 has nine subentries, 182 through 190.
     */
    IAB10(181),
    IAB10_1(182),
    IAB10_2(183),
    IAB10_3(184),
    IAB10_4(185),
    IAB10_5(186),
    IAB10_6(187),
    IAB10_7(188),
    IAB10_8(189),
    IAB10_9(190),
    /**
     * Groups can be short: IAB11 has five subentries (192 to 196), and IAB12 below has three (198
     * to 200).
     */
    IAB11(191),
    IAB11_1(192),
    IAB11_2(193),
    IAB11_3(194),
    IAB11_4(195),
    IAB11_5(196),
    IAB12(197),
    IAB12_1(198),
    IAB12_2(199),
    IAB12_3(200),
    /**
     * IAB13 starts at 201, right after IAB12_3 at 200.
     */
    IAB13(201),
    IAB13_1(202),
    IAB13_2(203),
    IAB13_3(204),
    IAB13_4(205),
    IAB13_5(206),
    IAB13_6(207),
    IAB13_7(208),
    IAB13_8(209),
    IAB13_9(210),
    IAB13_10(211),
    IAB13_11(212),
    IAB13_12(213),
    /**
     * IAB14 at 214 has eight subentries ending at 222.
     */
    IAB14(214),
    IAB14_1(215),
    IAB14_2(216),
    IAB14_3(217),
    IAB14_4(218),
    IAB14_5(219),
    IAB14_6(220),
    IAB14_7(221),
    IAB14_8(222),
    /**
     * IAB15 at 223 runs through IAB15_10 at 233.
     */
    IAB15(223),
    IAB15_1(224),
    IAB15_2(225),
    IAB15_3(226),
    IAB15_4(227),
    IAB15_5(228),
    IAB15_6(229),
    IAB15_7(230),
    IAB15_8(231),
    IAB15_9(232),
    IAB15_10(233),
    /**
     * IAB16 at 234 runs through IAB16_7 at 241.
     */
    IAB16(234),
    IAB16_1(235),
    IAB16_2(236),
    IAB16_3(237),
    IAB16_4(238),
    IAB16_5(239),
    IAB16_6(240),
    IAB16_7(241),
    /**
     * IAB17 at 242 is the second-longest run, with 44 subentries through 286.
     */
    IAB17(242),
    IAB17_1(243),
    IAB17_2(244),
    IAB17_3(245),
    IAB17_4(246),
    IAB17_5(247),
    IAB17_6(248),
    IAB17_7(249),
    IAB17_8(250),
    IAB17_9(251),
    IAB17_10(252),
    IAB17_11(253),
    IAB17_12(254),
    IAB17_13(255),
    IAB17_14(256),
    IAB17_15(257),
    IAB17_16(258),
    IAB17_17(259),
    IAB17_18(260),
    IAB17_19(261),
    IAB17_20(262),
    IAB17_21(263),
    IAB17_22(264),
    IAB17_23(265),
    IAB17_24(266),
    IAB17_25(267),
    IAB17_26(268),
    IAB17_27(269),
    IAB17_28(270),
    IAB17_29(271),
    IAB17_30(272),
    IAB17_31(273),
    IAB17_32(274),
    IAB17_33(275),
    IAB17_34(276),
    IAB17_35(277),
    IAB17_36(278),
    IAB17_37(279),
    IAB17_38(280),
    IAB17_39(281),
    IAB17_40(282),
    IAB17_41(283),
    IAB17_42(284),
    IAB17_43(285),
    IAB17_44(286),
    /**
     * IAB18 takes 287, one past IAB17_44, and its six subentries end at 293.
     */
    IAB18(287),
    IAB18_1(288),
    IAB18_2(289),
    IAB18_3(290),
    IAB18_4(291),
    IAB18_5(292),
    IAB18_6(293),
    /**
     * IAB19 at 294 has 36 subentries ending at 330.
     */
    IAB19(294),
    IAB19_1(295),
    IAB19_2(296),
    IAB19_3(297),
    IAB19_4(298),
    IAB19_5(299),
    IAB19_6(300),
    IAB19_7(301),
    IAB19_8(302),
    IAB19_9(303),
    IAB19_10(304),
    IAB19_11(305),
    IAB19_12(306),
    IAB19_13(307),
    IAB19_14(308),
    IAB19_15(309),
    IAB19_16(310),
    IAB19_17(311),
    IAB19_18(312),
    IAB19_19(313),
    IAB19_20(314),
    IAB19_21(315),
    IAB19_22(316),
    IAB19_23(317),
    IAB19_24(318),
    IAB19_25(319),
    IAB19_26(320),
    IAB19_27(321),
    IAB19_28(322),
    IAB19_29(323),
    IAB19_30(324),
    IAB19_31(325),
    IAB19_32(326),
    IAB19_33(327),
    IAB19_34(328),
    IAB19_35(329),
    IAB19_36(330),
    /**
     * IAB20 at 331 runs to IAB20_27 at 358.
     */
    IAB20(331),
    IAB20_1(332),
    IAB20_2(333),
    IAB20_3(334),
    IAB20_4(335),
    IAB20_5(336),
    IAB20_6(337),
    IAB20_7(338),
    IAB20_8(339),
    IAB20_9(340),
    IAB20_10(341),
    IAB20_11(342),
    IAB20_12(343),
    IAB20_13(344),
    IAB20_14(345),
    IAB20_15(346),
    IAB20_16(347),
    IAB20_17(348),
    IAB20_18(349),
    IAB20_19(350),
    IAB20_20(351),
    IAB20_21(352),
    IAB20_22(353),
    IAB20_23(354),
    IAB20_24(355),
    IAB20_25(356),
    IAB20_26(357),
    IAB20_27(358),
    /**
     * IAB21 at 359 has three subentries, and IAB22 follows at 363.
     */
    IAB21(359),
    IAB21_1(360),
    IAB21_2(361),
    IAB21_3(362),
    IAB22(363),
    IAB22_1(364),
    IAB22_2(365),
    IAB22_3(366),
    IAB22_4(367),
    /**
     * IAB23 at 368 has ten subentries ending at 378.
     */
    IAB23(368),
    IAB23_1(369),
    IAB23_2(370),
    IAB23_3(371),
    IAB23_4(372),
    IAB23_5(373),
    IAB23_6(374),
    IAB23_7(375),
    IAB23_8(376),
    IAB23_9(377),
    IAB23_10(378),
    /**
     * IAB24 has no subentries, so IAB25 follows it directly at 380.
     */
    IAB24(379),
    IAB25(380),
    IAB25_1(381),
    IAB25_2(382),
    IAB25_3(383),
    IAB25_4(384),
    IAB25_5(385),
    IAB25_6(386),
    IAB25_7(387),
    /**
     * IAB26 at 388 opens the final group, whose four subentries fill 389 through 392.
     */
    IAB26(388),
    IAB26_1(389),
    IAB26_2(390),
    IAB26_3(391),
    /**
     * This is the last constant and the highest value, 392. With UNDEFINED at 0, the enum holds
     * 393 constants.
     */
    IAB26_4(392),
    /**
     * The semicolon ends the constant list. Kotlin requires it because the enum body declares a
     * companion object after the entries.
     */
    ;

    /**
     * Holds the adapter used for encoding and decoding, and the integer lookup it depends on.
     */
    companion object {
        /**
         * JvmField exposes ADAPTER to Java as a plain static field rather than through a getter.
         * The adapter is built for proto2 syntax with UNDEFINED as its identity value, and it
         * writes each constant's value as a varint when encoding.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ContentCategory> = object : EnumAdapter<ContentCategory>(
            ContentCategory::class,
            Syntax.PROTO_2,
            UNDEFINED
        ) {
            // Decoding reads an integer and resolves it here, delegating to the companion function
            // so that the adapter and direct callers share one table. When the result is null,
            // Wire's EnumAdapter throws EnumConstantNotFoundException instead of returning a
            // constant.
            override fun fromValue(value: Int) = ContentCategory.fromValue(value)
        }

        /**
         * Returns null for values without a matching category.
         */
        @JvmStatic
        fun fromValue(value: Int): ContentCategory? = when (value) {
            // Each branch repeats the number given to the same constant's constructor, so
            // fromValue(c.value) returns c for every constant c, and the two lists must be edited
            // together. The function keeps no state, so repeated calls with the same number return
            // the same singleton.
            0 -> UNDEFINED
            1 -> IAB1
            2 -> IAB1_1
            3 -> IAB1_2
            4 -> IAB1_3
            5 -> IAB1_4
            6 -> IAB1_5
            7 -> IAB1_6
            8 -> IAB1_7
            // 9 resolves to IAB2, the first base entry after IAB1's eight numbers.
            9 -> IAB2
            10 -> IAB2_1
            11 -> IAB2_2
            12 -> IAB2_3
            13 -> IAB2_4
            14 -> IAB2_5
            15 -> IAB2_6
            16 -> IAB2_7
            17 -> IAB2_8
            18 -> IAB2_9
            19 -> IAB2_10
            20 -> IAB2_11
            21 -> IAB2_12
            22 -> IAB2_13
            23 -> IAB2_14
            24 -> IAB2_15
            25 -> IAB2_16
            26 -> IAB2_17
            27 -> IAB2_18
            28 -> IAB2_19
            29 -> IAB2_20
            30 -> IAB2_21
            31 -> IAB2_22
            32 -> IAB2_23
            33 -> IAB3
            34 -> IAB3_1
            35 -> IAB3_2
            36 -> IAB3_3
            37 -> IAB3_4
            38 -> IAB3_5
            39 -> IAB3_6
            40 -> IAB3_7
            41 -> IAB3_8
            42 -> IAB3_9
            43 -> IAB3_10
            44 -> IAB3_11
            45 -> IAB3_12
            46 -> IAB4
            47 -> IAB4_1
            48 -> IAB4_2
            49 -> IAB4_3
            50 -> IAB4_4
            51 -> IAB4_5
            52 -> IAB4_6
            53 -> IAB4_7
            54 -> IAB4_8
            55 -> IAB4_9
            56 -> IAB4_10
            57 -> IAB4_11
            // 58 resolves to IAB5, and the next fifteen numbers map to its subentries.
            58 -> IAB5
            59 -> IAB5_1
            60 -> IAB5_2
            61 -> IAB5_3
            62 -> IAB5_4
            63 -> IAB5_5
            64 -> IAB5_6
            65 -> IAB5_7
            66 -> IAB5_8
            67 -> IAB5_9
            68 -> IAB5_10
            69 -> IAB5_11
            70 -> IAB5_12
            71 -> IAB5_13
            72 -> IAB5_14
            73 -> IAB5_15
            74 -> IAB6
            75 -> IAB6_1
            76 -> IAB6_2
            77 -> IAB6_3
            78 -> IAB6_4
            79 -> IAB6_5
            80 -> IAB6_6
            81 -> IAB6_7
            82 -> IAB6_8
            83 -> IAB6_9
            // 84 resolves to IAB7, the start of the 45-entry run that ends with 129 -> IAB7_45.
            84 -> IAB7
            85 -> IAB7_1
            86 -> IAB7_2
            87 -> IAB7_3
            88 -> IAB7_4
            89 -> IAB7_5
            90 -> IAB7_6
            91 -> IAB7_7
            92 -> IAB7_8
            93 -> IAB7_9
            94 -> IAB7_10
            95 -> IAB7_11
            96 -> IAB7_12
            97 -> IAB7_13
            98 -> IAB7_14
            99 -> IAB7_15
            100 -> IAB7_16
            101 -> IAB7_17
            102 -> IAB7_18
            103 -> IAB7_19
            104 -> IAB7_20
            105 -> IAB7_21
            106 -> IAB7_22
            107 -> IAB7_23
            108 -> IAB7_24
            109 -> IAB7_25
            110 -> IAB7_26
            111 -> IAB7_27
            112 -> IAB7_28
            113 -> IAB7_29
            114 -> IAB7_30
            115 -> IAB7_31
            116 -> IAB7_32
            117 -> IAB7_33
            118 -> IAB7_34
            119 -> IAB7_35
            120 -> IAB7_36
            121 -> IAB7_37
            122 -> IAB7_38
            123 -> IAB7_39
            124 -> IAB7_40
            125 -> IAB7_41
            126 -> IAB7_42
            127 -> IAB7_43
            128 -> IAB7_44
            129 -> IAB7_45
            130 -> IAB8
            131 -> IAB8_1
            132 -> IAB8_2
            133 -> IAB8_3
            134 -> IAB8_4
            135 -> IAB8_5
            136 -> IAB8_6
            137 -> IAB8_7
            138 -> IAB8_8
            139 -> IAB8_9
            140 -> IAB8_10
            141 -> IAB8_11
            142 -> IAB8_12
            143 -> IAB8_13
            144 -> IAB8_14
            145 -> IAB8_15
            146 -> IAB8_16
            147 -> IAB8_17
            148 -> IAB8_18
            // From 149, the IAB9 block maps 150 through 180 to IAB9_1 through IAB9_31.
            149 -> IAB9
            150 -> IAB9_1
            151 -> IAB9_2
            152 -> IAB9_3
            153 -> IAB9_4
            154 -> IAB9_5
            155 -> IAB9_6
            156 -> IAB9_7
            157 -> IAB9_8
            158 -> IAB9_9
            159 -> IAB9_10
            160 -> IAB9_11
            161 -> IAB9_12
            162 -> IAB9_13
            163 -> IAB9_14
            164 -> IAB9_15
            165 -> IAB9_16
            166 -> IAB9_17
            167 -> IAB9_18
            168 -> IAB9_19
            169 -> IAB9_20
            170 -> IAB9_21
            171 -> IAB9_22
            172 -> IAB9_23
            173 -> IAB9_24
            174 -> IAB9_25
            175 -> IAB9_26
            176 -> IAB9_27
            177 -> IAB9_28
            178 -> IAB9_29
            179 -> IAB9_30
            180 -> IAB9_31
            // 181 resolves to IAB10; a base entry's number is always one past the previous group's
            // last subentry.
            181 -> IAB10
            182 -> IAB10_1
            183 -> IAB10_2
            184 -> IAB10_3
            185 -> IAB10_4
            186 -> IAB10_5
            187 -> IAB10_6
            188 -> IAB10_7
            189 -> IAB10_8
            190 -> IAB10_9
            191 -> IAB11
            192 -> IAB11_1
            193 -> IAB11_2
            194 -> IAB11_3
            195 -> IAB11_4
            196 -> IAB11_5
            197 -> IAB12
            198 -> IAB12_1
            199 -> IAB12_2
            200 -> IAB12_3
            201 -> IAB13
            202 -> IAB13_1
            203 -> IAB13_2
            204 -> IAB13_3
            205 -> IAB13_4
            206 -> IAB13_5
            207 -> IAB13_6
            208 -> IAB13_7
            209 -> IAB13_8
            210 -> IAB13_9
            211 -> IAB13_10
            212 -> IAB13_11
            213 -> IAB13_12
            214 -> IAB14
            215 -> IAB14_1
            216 -> IAB14_2
            217 -> IAB14_3
            218 -> IAB14_4
            219 -> IAB14_5
            220 -> IAB14_6
            221 -> IAB14_7
            222 -> IAB14_8
            223 -> IAB15
            224 -> IAB15_1
            225 -> IAB15_2
            226 -> IAB15_3
            227 -> IAB15_4
            228 -> IAB15_5
            229 -> IAB15_6
            230 -> IAB15_7
            231 -> IAB15_8
            232 -> IAB15_9
            233 -> IAB15_10
            234 -> IAB16
            235 -> IAB16_1
            236 -> IAB16_2
            237 -> IAB16_3
            238 -> IAB16_4
            239 -> IAB16_5
            240 -> IAB16_6
            241 -> IAB16_7
            // 242 begins the IAB17 block, which runs to 286 -> IAB17_44.
            242 -> IAB17
            243 -> IAB17_1
            244 -> IAB17_2
            245 -> IAB17_3
            246 -> IAB17_4
            247 -> IAB17_5
            248 -> IAB17_6
            249 -> IAB17_7
            250 -> IAB17_8
            251 -> IAB17_9
            252 -> IAB17_10
            253 -> IAB17_11
            254 -> IAB17_12
            255 -> IAB17_13
            256 -> IAB17_14
            257 -> IAB17_15
            258 -> IAB17_16
            259 -> IAB17_17
            260 -> IAB17_18
            261 -> IAB17_19
            262 -> IAB17_20
            263 -> IAB17_21
            264 -> IAB17_22
            265 -> IAB17_23
            266 -> IAB17_24
            267 -> IAB17_25
            268 -> IAB17_26
            269 -> IAB17_27
            270 -> IAB17_28
            271 -> IAB17_29
            272 -> IAB17_30
            273 -> IAB17_31
            274 -> IAB17_32
            275 -> IAB17_33
            276 -> IAB17_34
            277 -> IAB17_35
            278 -> IAB17_36
            279 -> IAB17_37
            280 -> IAB17_38
            281 -> IAB17_39
            282 -> IAB17_40
            283 -> IAB17_41
            284 -> IAB17_42
            285 -> IAB17_43
            286 -> IAB17_44
            // 287 resolves to IAB18, and 294 further down starts IAB19.
            287 -> IAB18
            288 -> IAB18_1
            289 -> IAB18_2
            290 -> IAB18_3
            291 -> IAB18_4
            292 -> IAB18_5
            293 -> IAB18_6
            294 -> IAB19
            295 -> IAB19_1
            296 -> IAB19_2
            297 -> IAB19_3
            298 -> IAB19_4
            299 -> IAB19_5
            300 -> IAB19_6
            301 -> IAB19_7
            302 -> IAB19_8
            303 -> IAB19_9
            304 -> IAB19_10
            305 -> IAB19_11
            306 -> IAB19_12
            307 -> IAB19_13
            308 -> IAB19_14
            309 -> IAB19_15
            310 -> IAB19_16
            311 -> IAB19_17
            312 -> IAB19_18
            313 -> IAB19_19
            314 -> IAB19_20
            315 -> IAB19_21
            316 -> IAB19_22
            317 -> IAB19_23
            318 -> IAB19_24
            319 -> IAB19_25
            320 -> IAB19_26
            321 -> IAB19_27
            322 -> IAB19_28
            323 -> IAB19_29
            324 -> IAB19_30
            325 -> IAB19_31
            326 -> IAB19_32
            327 -> IAB19_33
            328 -> IAB19_34
            329 -> IAB19_35
            330 -> IAB19_36
            // 331 begins the IAB20 block, ending with 358 -> IAB20_27.
            331 -> IAB20
            332 -> IAB20_1
            333 -> IAB20_2
            334 -> IAB20_3
            335 -> IAB20_4
            336 -> IAB20_5
            337 -> IAB20_6
            338 -> IAB20_7
            339 -> IAB20_8
            340 -> IAB20_9
            341 -> IAB20_10
            342 -> IAB20_11
            343 -> IAB20_12
            344 -> IAB20_13
            345 -> IAB20_14
            346 -> IAB20_15
            347 -> IAB20_16
            348 -> IAB20_17
            349 -> IAB20_18
            350 -> IAB20_19
            351 -> IAB20_20
            352 -> IAB20_21
            353 -> IAB20_22
            354 -> IAB20_23
            355 -> IAB20_24
            356 -> IAB20_25
            357 -> IAB20_26
            358 -> IAB20_27
            359 -> IAB21
            360 -> IAB21_1
            361 -> IAB21_2
            362 -> IAB21_3
            363 -> IAB22
            364 -> IAB22_1
            365 -> IAB22_2
            366 -> IAB22_3
            367 -> IAB22_4
            368 -> IAB23
            369 -> IAB23_1
            370 -> IAB23_2
            371 -> IAB23_3
            372 -> IAB23_4
            373 -> IAB23_5
            374 -> IAB23_6
            375 -> IAB23_7
            376 -> IAB23_8
            377 -> IAB23_9
            378 -> IAB23_10
            // 379 maps to IAB24 and 380 to IAB25, with no subentry numbers between them.
            379 -> IAB24
            380 -> IAB25
            381 -> IAB25_1
            382 -> IAB25_2
            383 -> IAB25_3
            384 -> IAB25_4
            385 -> IAB25_5
            386 -> IAB25_6
            387 -> IAB25_7
            388 -> IAB26
            389 -> IAB26_1
            390 -> IAB26_2
            391 -> IAB26_3
            // 392 is the highest mapped value. 393 and above, and every negative number, fall to
            // the else branch and return null; for example, fromValue(400) is null.
            392 -> IAB26_4
            else -> null
        }
    }
}
