/*
 * Holds string constants that are decrypted once, when the class is initialized, plus a fixed list
 * of native ad field names. Each keyNN field builds a StringCipher from a 32-character hex text,
 * the byte 0x0b, the short 0 and the value of CipherKey.get(), and keeps the result of decrypt().
 * Java runs these initializers and the static block in source order: key01 through key37, then the
 * field-name list, then key38, all on first use of the class. Other classes read the values only
 * after that has finished.
 */
package com.raldenex.ad.keys;

import com.raldenex.util.crypto.cipher.StringCipher;

import java.util.Vector;

/**
 * 加密字符串常量
 */
public class AdKeys {

    /**
     * Because the value comes from a method call, the field is not a compile-time constant, so the
     * compiler does not copy it into other classes and every read goes through AdKeys. If
     * CipherKey.get() or decrypt() throws here, class initialization fails with
     * ExceptionInInitializerError, and any later access to AdKeys fails with NoClassDefFoundError.
     */
    public static final String key01 = new StringCipher("FF61CF50A3AD5A3DE17DF70701934CAF", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    /**
     * CipherKey.get() is called again for each field rather than once for the class. Every field
     * passes the same byte and short, so only the hex text differs between them.
     */
    public static final String key02 = new StringCipher("6A3EADB45E63666C58C8F8942D0D3599", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key03 = new StringCipher("64E91D641BF342E96295834BA19ACA78", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key04 = new StringCipher("471F48DDB9CA77B02DC63CBA6B500D55", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key05 = new StringCipher("EDB08E804C94B449C8824F1CDBE5F3B4", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key06 = new StringCipher("7CEAC407ABD204BAE24D17A4D6394EE9", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key07 = new StringCipher("9F1D9623FD294D3A198BDCA56A250D0D", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key08 = new StringCipher("E47E274C548CD0861454C6341376CFBE", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key09 = new StringCipher("48285154253B3ABA3FF23658F4FC97B9", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key10 = new StringCipher("A956B074188A86A4DF8D05A50EC03656", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key11 = new StringCipher("FCEAB5E46FE2DA16783B430BBF145C77", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key12 = new StringCipher("E154A6267F7566309E148E2D1705010A", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key13 = new StringCipher("E9C2A21BC18C62FA2236F119B5DE4DF2", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key14 = new StringCipher("DF33C67EBCCADA56D56EB243F1713973", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key15 = new StringCipher("21773B5E23AF39846D1B5D6376F92F2F", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key16 = new StringCipher("3ED59705FB731EC6264453BD7FFA12BA", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key17 = new StringCipher("37D23A3A42D7EA04A01A1AF6BDC8125A", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key18 = new StringCipher("40E74BC75264FAD0B3856EDC6132D2ED", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key19 = new StringCipher("E1707190F957247636D027FDFFC609CC", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key20 = new StringCipher("B391964B5BBDA4F091626201E2AE41D1", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key21 = new StringCipher("9B74E8DCE97C161E3C687D4BF8E33655", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key22 = new StringCipher("8E02EED7576DEEFD392BEB26CC1893C8", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key23 = new StringCipher("8FB2B7B641F90BFA8DEFF89E7587DC3B", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key24 = new StringCipher("6AA8611417999135B15275ADC68A2D58", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key25 = new StringCipher("83D14B96025A056C8A2E19DEFAD8BC9B", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key26 = new StringCipher("E60962C463B5184D8AA71315535D1339", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key27 = new StringCipher("5C5D8B11118E222FA0653F36E7CB9B0E", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key28 = new StringCipher("BF4E620AED955336B828755CA946A4F7", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key29 = new StringCipher("ACCBC0946F387FD19BA492CF1C2E1341", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key30 = new StringCipher("1B33FDED9806E8D75E930D7AB6524F28", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key31 = new StringCipher("B50E9015DEAEC5492166EA20A27BEDE7", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key32 = new StringCipher("9879E0AB9C1144FDD75FBE2F1FCD2BCB", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key33 = new StringCipher("E817CA13A073FAE63D50D5C4B37F0C8E", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key34 = new StringCipher("5B165A750F95B03FDF3BC07018638AAE", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key35 = new StringCipher("1367B7D4126F4AD3CFE6505D8ADFA0DB", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key36 = new StringCipher("F654199B2A90E81B95D66F3654196023", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();
    public static final String key37 = new StringCipher("AA94C6AA7CA19F9E8DB2BB4ADDAEC9A4", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();

    // 原生广告属性
    public static final Vector nativeFieldNames = new Vector();
    static {
        // Insertion order fixes each name's index: icon is 0, title 1 and so on up to media at 9,
        // so indexOf("cta") returns 4. The Vector is raw, so elements come back as Object. It is
        // the same instance for every caller, so an addElement or removeElement anywhere is seen
        // everywhere.
        nativeFieldNames.addElement("icon"); // 图标
        nativeFieldNames.addElement("title"); // 标题
        nativeFieldNames.addElement("body"); // 内容
        nativeFieldNames.addElement("social"); // 社交信息
        nativeFieldNames.addElement("cta"); // Call To Action
        nativeFieldNames.addElement("store"); // 应用商店
        nativeFieldNames.addElement("price"); // 价格
        nativeFieldNames.addElement("rating"); // 评分
        nativeFieldNames.addElement("image"); // 图片
        nativeFieldNames.addElement("media"); // 媒体MediaView
    }

    /**
     * Declared after the static block, so it is decrypted last, after nativeFieldNames is filled.
     * Moving it changes only when its decrypt() runs relative to the others, not its value.
     */
    public static final String key38 = new StringCipher("FC4E6997728645D50ABC70B406200E00", (byte)0x0b, (short)(0), CipherKey.get()).decrypt();

}
