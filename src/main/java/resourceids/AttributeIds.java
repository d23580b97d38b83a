/*
 * Holds fixed int identifiers, one public static final field per name, with no behaviour. Being
 * compile-time constants, the values are copied into any class that reads them, so a changed value
 * reaches callers only when they are recompiled.
 */
package resourceids;

public final class AttributeIds {
  public static final int alpha = 0x7f04002b;

  public static final int font = 0x7f04014d;

  public static final int fontProviderAuthority = 0x7f040150;

  public static final int fontProviderCerts = 0x7f040151;

  public static final int fontProviderFetchStrategy = 0x7f040152;

  public static final int fontProviderFetchTimeout = 0x7f040153;

  public static final int fontProviderPackage = 0x7f040154;

  public static final int fontProviderQuery = 0x7f040155;

  public static final int fontStyle = 0x7f040156;

  public static final int fontVariationSettings = 0x7f040157;

  public static final int fontWeight = 0x7f040158;

  public static final int ttcIndex = 0x7f0402ee;

}
