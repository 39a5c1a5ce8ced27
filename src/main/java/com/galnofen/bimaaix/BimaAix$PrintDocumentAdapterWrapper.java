package com.galnofen.bimaaix;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentAdapter.LayoutResultCallback;
import android.print.PrintDocumentAdapter.WriteResultCallback;

/**
 * Forwards every layout and write call unchanged to the wrapped adapter, adding only a result
 * report when printing finishes.
 */
public class BimaAix$PrintDocumentAdapterWrapper extends PrintDocumentAdapter {
	private final PrintDocumentAdapter delegate;

	final BimaAix plugin;

	public BimaAix$PrintDocumentAdapterWrapper(BimaAix plugin, PrintDocumentAdapter delegate) {
		this.plugin = plugin;
		this.delegate = delegate;
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
		this.delegate.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
	}

	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
		this.delegate.onWrite(pages, destination, cancellationSignal, callback);
	}

	@Override
	public void onFinish() {
		// The delegate's cleanup runs before the report; plugin.printJob must already be assigned
		// by then, since its status flags are read here.
		this.delegate.onFinish();
		// Report the final state of the print job back to the plugin
		this.plugin.GotPrintResult(this.plugin.printJobId, this.plugin.printJob.isCompleted(), this.plugin.printJob.isFailed(), this.plugin.printJob.isBlocked());
	}
}
