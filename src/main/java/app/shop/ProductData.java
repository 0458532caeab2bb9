/*
 * Static shop tables, filled once by the static initializer. Most arrays run in parallel, indexed
 * by product number 0..5. They hold each product's name, description, status and result texts, SMS
 * destination and body, order counts, enabled flag, and type and item codes. productInfo and
 * gameNames have three rows each instead. Nothing in this class changes the tables after
 * initialization, and other code reads the public fields directly.
 */
package app.shop;

public class ProductData {

    public static String[][] productInfo;

    public static String[] sendingStatus;

    public static String[] successMessages;

    public static String[] failureMessages;

    public static String[] smsAddresses;

    public static String[] smsPayloads;

    public static int[] maxOrders;

    public static int[] orderLimits;

    public static boolean[] enabledFlags;

    public static int productCount;

    public static String[] descriptions;

    /**
     * The short name the shop lists and the purchase pages show as their title.
     */
    public static String[] names;

    public static String channelCode;

    public static String versionCode;

    public static String modelCode;

    public static String[] typeCodes;

    public static String[] itemCodes;

    public static String[][] gameNames;

    public static boolean shopOpen;

    /**
     * Instances carry no state; all data is static.
     */
    public ProductData() {
    }

    static {
        // Three rows of three text lines each. This index runs 0..2, not over the six products.
        productInfo = (new String[][] {
                {
                        "\u7ecf\u5178\u9b54\u5854\u6e38\u620f\u8d85", "\u5f3a\u79fb\u690d\uff0c\u9707\u64bc\u767b",
                        "\u9646\u624b\u673a\u5e73\u53f0"
                }, {
                        "\u201c\u6355\u9c7c\u8fbe\u4eba2\u201d", "\u5168\u65b0\u8c6a\u534e\u5347\u7ea7\u7248",
                        "\u706b\u70ed\u767b\u573a\uff01"
                }, {
                        "\u8f89\u714c\u6570\u5341\u5e74\u7684\u683c",
                        "\u6597\u6e38\u620f\u59cb\u7956\u5b98\u65b9",
                        "\u6b63\u7248\u706b\u70ed\u6765\u88ad\uff01"
                }
        });

        // The same status text for all six products.
        sendingStatus = new String[] {
                "\u53d1\u9001\u4e2d",
                "\u53d1\u9001\u4e2d",
                "\u53d1\u9001\u4e2d",
                "\u53d1\u9001\u4e2d",
                "\u53d1\u9001\u4e2d",
                "\u53d1\u9001\u4e2d"
        };

        // Index 0 has its own success text, and products 1 to 5 share another. failureMessages
        // follows the same pattern.
        successMessages = (new String[] {
                "\u8d2d\u4e70\u6210\u529f\uff0c\u4f60\u5df2\u6210\u529f\u6fc0\u6d3b\u6e38\u620f",
                "\u8d2d\u4e70\u6210\u529f\uff0c\u4f60\u5df2\u6210\u529f\u8d2d\u4e70",
                "\u8d2d\u4e70\u6210\u529f\uff0c\u4f60\u5df2\u6210\u529f\u8d2d\u4e70",
                "\u8d2d\u4e70\u6210\u529f\uff0c\u4f60\u5df2\u6210\u529f\u8d2d\u4e70",
                "\u8d2d\u4e70\u6210\u529f\uff0c\u4f60\u5df2\u6210\u529f\u8d2d\u4e70",
                "\u8d2d\u4e70\u6210\u529f\uff0c\u4f60\u5df2\u6210\u529f\u8d2d\u4e70"
        });

        failureMessages = new String[] {
                "\u8d2d\u4e70\u5931\u8d25\uff0c\u4f60\u8fd8\u6ca1\u6709\u6fc0\u6d3b\u6e38\u620f",
                "\u8d2d\u4e70\u5931\u8d25\uff0c\u6b64\u6b21\u8d2d\u4e70\u5931\u8d25",
                "\u8d2d\u4e70\u5931\u8d25\uff0c\u6b64\u6b21\u8d2d\u4e70\u5931\u8d25",
                "\u8d2d\u4e70\u5931\u8d25\uff0c\u6b64\u6b21\u8d2d\u4e70\u5931\u8d25",
                "\u8d2d\u4e70\u5931\u8d25\uff0c\u6b64\u6b21\u8d2d\u4e70\u5931\u8d25",
                "\u8d2d\u4e70\u5931\u8d25\uff0c\u6b64\u6b21\u8d2d\u4e70\u5931\u8d25"
        };

        // Every product sends to the same destination number.
        smsAddresses = (new String[] {
                "10658077100416", "10658077100416", "10658077100416",
                "10658077100416", "10658077100416", "10658077100416"
        });

        // Comma-separated message bodies. Products 3 to 5 reuse the body of product 2, so only the
        // first three differ.
        smsPayloads = (new String[] {
                "YX,APP_ID,1,ITEM_CODE_1,CHANNEL_ID", "YX,APP_ID,2,ITEM_CODE_2,CHANNEL_ID",
                "YX,APP_ID,3,ITEM_CODE_3,CHANNEL_ID", "YX,APP_ID,3,ITEM_CODE_3,CHANNEL_ID",
                "YX,APP_ID,3,ITEM_CODE_3,CHANNEL_ID", "YX,APP_ID,3,ITEM_CODE_3,CHANNEL_ID"
        });

        // At each index, orderLimits is half of maxOrders: product 0 has 4 and 2, and the rest
        // have 2 and 1.
        maxOrders = (new int[] {
                4, 2, 2, 2, 2, 2
        });

        orderLimits = (new int[] {
                2, 1, 1, 1, 1, 1
        });

        // All six products start enabled.
        enabledFlags = (new boolean[] {
                true, true, true, true, true, true
        });

        // Must equal the length of the twelve per-product arrays, which all hold six entries.
        productCount = 6;

        descriptions = (new String[] {
                "\u4e0a\u5929\u4e0b\u5730\u5165\u6d77\u6f5c\u7a74\u768424\u5927\u5173\u7b49\u7740\u4f60\u6765\u6311\u6218\uff01\u9a7e\u9a6d\u73cd\u7a00\u5750\u9a91\u4e00\u8d77\u52c7\u95ef\u5192\u9669\u5c9b\u5427!",
                "\u9a6c\u4e0a\u4f7f\u7528[\u539f\u5730\u590d\u6d3b],\u53ea\u987b\u4e00\u6b21\u6fc0\u6d3b\u9650\u5373\u53ef\u91cd\u590d\u4f7f\u7528\uff0c\u52a9\u4f60\u95ef\u5173\u4e4b\u8def\u5c06\u7545\u901a\u65e0\u963b\uff01",
                "\u9a7e\u9a6d\u7a00\u6709\u7cbe\u82f1\uff0c\u5b9e\u73b0\u9ad8\u901f\u884c\u8d70\u3001\u65e0\u89c6\u673a\u5173\uff01\u7acb\u523b\u8d2d\u4e70\uff0c\u8d60\u9001\u751f\u547d\u65705\u6761\uff01",
                "\u5f00\u542f[\u51b0\u706b\u76f8\u6eb6]\u529f\u80fd\u52a9\u4f60\u95ef\u5173\u65c5\u7a0b\u4e2d\u968f\u610f\u5207\u602a\uff0c\u706b\u70e7\u8513\u85e4\u3001\u51b0\u9707\u5c71\u6cb3\u3002",
                "\u9738\u6c14\u62a4\u4f53\u65e0\u89c6\u653b\u51fb\uff0c\u81ea\u52a8\u6740\u602a\u4e00\u8def\u7545\u901a\u3002\u4e00\u6b21\u8d2d\u4e70\u91cd\u590d\u4f7f\u7528\u3002",
                "\u8f7b\u677e\u901a\u5173\u65e0\u538b\u529b,\u5173\u5361\u65f6\u95f4\u4e3a\u4f60\u505c\uff0c\u4e00\u6b21\u6027\u8d2d\u4e70[\u65f6\u95f4\u9759\u6b62]\u53ef\u91cd\u590d\u4f7f\u7528\u3002"
        });

        names = new String[] {
                "\u6b63\u7248\u6fc0\u6d3b", "\u539f\u5730\u590d\u6d3b", "\u7cbe\u82f1\u5750\u9a91",
                "\u51b0\u706b\u76f8\u6eb6", "\u9738\u6c14\u62a4\u4f53", "\u65f6\u95f4\u9759\u6b62"
        };

        // These three codes hold the same values as AppConfig's appCode, appVersion and modelCode,
        // but they are separate fields, so changing one set leaves the other as it was.
        channelCode = "64";

        versionCode = "121";

        modelCode = "Z600";

        // Product 0 has type 01, product 1 has type 10, and products 2 to 5 share 03.
        typeCodes = new String[] {
                "01", "10", "03", "03", "03", "03"
        };

        // Each item code is the product index plus one, written with two digits.
        itemCodes = new String[] {
                "01", "02", "03", "04", "05", "06"
        };

        // Three rows of two equal strings, indexed like productInfo rather than by product.
        gameNames = (new String[][] {
                {
                        "\u9b54\u5854-\u82f1\u96c4\u8054\u76df", "\u9b54\u5854-\u82f1\u96c4\u8054\u76df"
                }, {
                        "\u4eba\u9c7c\u51fa\u6c34-\u65b0\u6355\u9c7c\u8fbe\u4eba", "\u4eba\u9c7c\u51fa\u6c34-\u65b0\u6355\u9c7c\u8fbe\u4eba"
                }, {
                        "\u53cc\u622a\u9f99II", "\u53cc\u622a\u9f99II"
                }
        });

        // The shop starts open.
        shopOpen = true;
    }
}
