/*
 * Static payment configuration: the backend class names that Pay loads by reflection and a
 * built-in shop catalogue kept as a JSON string.
 */
package com.chen.pay;

public class PayInfo {


    /**
     * Pay instantiates only the first entry.
     */
    public final static String[] m_sPaySdkClassNames = {
            "com.chen.pay.google.GooglePlayPay",//GooglePlay
    };

    /**
     * A JSON object whose "shop" array lists five goods; each entry gives matching id and shopId
     * strings, a display name, prices as text and a product identifier in priceStr, and leaves
     * remark empty. Every value, numbers included, is a quoted string, so readers must parse
     * numbers themselves.
     */
    public static final String shopInfo ="{\"shop\":[\n" +
            "{\"id\":\"1\",\"name\":\"Tool Pack 1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"0.99\",\"unit\":\"\u052a\",\"des\":\"$0.99\",\"goodType\":\"0\",\"shopId\":\"1\",\"priceStr\":\"com.candy.show.easter.crush.pack1\",\"remark\":\"\"},\n" +
            "{\"id\":\"2\",\"name\":\"Tool Pack 2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"4.99\",\"unit\":\"\u052a\",\"des\":\"$4.99\",\"goodType\":\"0\",\"shopId\":\"2\",\"priceStr\":\"com.candy.show.easter.crush.pack2\",\"remark\":\"\"},\n" +
            "{\"id\":\"3\",\"name\":\"Coins Pack 1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"9.99\",\"unit\":\"\u052a\",\"des\":\"$9.99\",\"goodType\":\"0\",\"shopId\":\"3\",\"priceStr\":\"com.candy.show.easter.crush.pack3\",\"remark\":\"\"},\n" +
            "{\"id\":\"4\",\"name\":\"Coins Pack 2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"19.99\",\"unit\":\"\u052a\",\"des\":\"$19.99\",\"goodType\":\"0\",\"shopId\":\"4\",\"priceStr\":\"com.candy.show.easter.crush.pack4\",\"remark\":\"\"},\n" +
            "{\"id\":\"5\",\"name\":\"Coins Pack 3\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"49.99\",\"unit\":\"\u052a\",\"des\":\"$49.99\",\"goodType\":\"0\",\"shopId\":\"5\",\"priceStr\":\"com.candy.show.easter.crush.pack5\",\"remark\":\"\"}\n" +
            "]}";

}
