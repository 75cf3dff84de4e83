package com.norsarel.retail.system;

/**
 * Base class of the exceptions of the NCR Retail Common Library. Each carries a status code and,
 * optionally, the exception that caused it. Unchecked, so that methods of the library may throw
 * their own subclasses where an overridden method declares another one.
 */
public abstract class ANCRRetailException extends RuntimeException {
  /**
   * Status code.
   */
  private int nStatus;

  /**
   * Exception that caused this one, or null.
   */
  private Exception originalException;

  /**
   * Constructor.
   *
   * @param nStatus Status code.
   */
  public ANCRRetailException(int nStatus) {
    this(nStatus, null);
  }

  /**
   * Constructor.
   *
   * @param nStatus           Status code.
   * @param originalException Exception that caused this one, or null.
   */
  public ANCRRetailException(int nStatus, Exception originalException) {
    super(originalException);
    this.nStatus = nStatus;
    this.originalException = originalException;
  }

  /**
   * Returns the status code.
   *
   * @return Status code.
   */
  public int getStatus() {
    return this.nStatus;
  }

  /**
   * Returns the exception that caused this one.
   *
   * @return The original exception, or null.
   */
  public Exception getOriginalException() {
    return this.originalException;
  }
}
