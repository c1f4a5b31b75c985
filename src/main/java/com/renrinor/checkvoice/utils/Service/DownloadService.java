package com.renrinor.checkvoice.utils.Service;

/**
 * Declares no fields or methods, so it carries no state.
 */
public class DownloadService {
}
