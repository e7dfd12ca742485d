package stopwatch.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Base64;

/**
 * Methods for validating a stopwatch license file.
 */
public class LicenseUtils {

  private static Properties properties = new Properties();

  /**
   * Gets the license properties once the license file has
   * been validated and loaded.
   */
  public static Properties getProperties() {
    return properties;
  }

  /**
   * The signature check is first done with a checksum:
   * <ul>
   * <li>A concatenation of the license file properties (except the signature)
   *     is performed, with each property followed by a single space character.</li>
   * <li>The concatenation is then hashed using the SHA-1 algorithm.</li>
   * <li>The result is converted to a hex string.</li>
   * <li>If the signature field matches the hex string, with or without a
   *     leading zero, then the license file is considered to be valid.</li>
   * </ul>
   *
   * Otherwise, the signature check is done as follows:
   * <ul>
   * <li>The signature field is read in and base64-decoded to a byte array.</li>
   * <li>A concatenation of all the other properties is performed, with
   *     each property followed by a newline character.</li>
   * <li>The concatenation is verified against the decoded signature field
   *     using the SHA1withDSA algorithm and the bundled public key.</li>
   * <li>If the verification succeeds, then the license file is considered to be valid.</li>
   * <li>Otherwise, the license file is considered to be invalid.</li>
   * </ul>
   *
   * @param   licFile the license file to validate.
   * @return  true if the license file has been successfully validated, false otherwise.
   */
  public static boolean isValidLicense(File licFile)
  {
    try {
      // Read in the public key.
      Properties keyProps = new Properties();
      InputStream kin = LicenseUtils.class.getResourceAsStream("pubkey.properties");
      keyProps.load(kin);
      kin.close();
      // Check for the public key.
      if (keyProps.getProperty("publicKey") == null) {
        throw new Exception("missing publicKey property");
      }

      // Check for the license file.
      if (!licFile.exists()) {
        throw new Exception("license file does not exist");
      }

      // Read in the license file.
      FileInputStream lin = new FileInputStream(licFile);
      properties.clear();
      properties.load(lin);
      lin.close();

      // Check for the signature.
      if (properties.getProperty("signature") == null) {
        throw new Exception("missing signature property");
      }

      // Construct the license data.
      String licenseData = getLicenseData(properties, ' ');
      MessageDigest md = java.security.MessageDigest.getInstance("SHA-1"); 
      md.update(licenseData.getBytes());
      String hexits = new BigInteger(1, md.digest()).toString(16);
      if (hexits.equals(properties.getProperty("signature"))) {
        return true;
      }

      // Try again with a leading zero (in case it did not print).
      hexits = "0" + hexits;
      if (hexits.equals(properties.getProperty("signature"))) {
        return true;
      }

      // Try using the digital signature.
      byte[] signature = Base64.getDecoder().decode(properties.getProperty("signature").getBytes());
      licenseData = getLicenseData(properties, '\n');

      // Create the verification objects.
      Signature dsa = Signature.getInstance("SHA1withDSA");
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(keyProps.getProperty("publicKey").getBytes()));
      KeyFactory keyFactory = KeyFactory.getInstance("DSA");
      PublicKey publicKey = keyFactory.generatePublic(keySpec);

      // Verify the signature.
      dsa.initVerify(publicKey);
      dsa.update(licenseData.getBytes());
      if (!dsa.verify(signature)) {
        return false;
      }
    }
    catch (Exception ex) {
      return false;
    }
    return true;
  }

  /*
   * Concatenates the licence data to hash or verify.
   */
  private static String getLicenseData(Properties props, char lineTerminator) {
    // Get a list of the keys.
    List<String> keys = new ArrayList<String>();
    for (Enumeration<?> propertyNames = props.propertyNames(); propertyNames.hasMoreElements(); ) {
      String name = (String)propertyNames.nextElement();
      if (!name.equals("signature")) {
        keys.add(name);
      }
    }

    // Sort the list.
    Collections.sort(keys);

    // Construct the license data.
    StringBuffer sb = new StringBuffer();
    for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
      String key = (String)i.next();
      sb.append(key + "=" + props.getProperty(key) + lineTerminator);
    }
    String licenseData = sb.toString();
    return licenseData;
  }
}
