package com.ixtazo.twipe_sdk.exposed.reader;

import com.ixtazo.twipe_sdk.exposed.ReplicaReaderKit;
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;
import com.ixtazo.twipe_sdk.exposed.ui.root.ReplicaReaderState;

/**
 * Public API for launching or closing a publication.
 */
public interface IReplicaReader {

    /**
     * Determines whether a publication should be opened or not by checking the following:
     * 1. Checking if the reader is already in the foreground,<br>
     * 2. Checking if the publication is already downloaded,<br>
     * 3. Checking if there's another publication being downloaded at the moment.<br>
     * @param contentPackageId The content package ID for the publication.
     * @param publicationId The publication ID for the publication.
     * @return Whether or not the publication should be opened.
     */
    @SuppressWarnings("WeakerAccess")
    static boolean shouldPublicationBeOpened(final int contentPackageId, final int publicationId) {
        // Check if the reader is already in the foreground.
        if (ReplicaReaderState.getInstance().isReaderInForeground()) {
            // This check comes first. While the reader is in the foreground the answer is false,
            // even for a fully downloaded publication.
            return false;
        }

        // Check if the publication is already downloaded.
        if (ReplicaReaderKit.getInstance().isPublicationDownloaded(contentPackageId, publicationId)) {
            return true;
        }

        // Pages already downloaded for this publication ID mean it is currently being downloaded.
        final int downloadedPages = ReplicaReaderKit.getInstance().downloadedPagesCountForPublication(publicationId);
        // Pages are counted by publicationId alone, so the content package ID plays no part in
        // this check.
        if (downloadedPages > 0) {
            return true;
        }

        // Otherwise only open it when nothing else is being downloaded, or when the downloading one is this publication.
        final DownloadedPublication currentlyDownloadingPublication = ReplicaReaderKit.getInstance().currentlyDownloadingPublication();
        // Null means no download is running, so nothing blocks opening.
        if (currentlyDownloadingPublication == null) {
            return true;
        } else {
            final int currentlyDownloadingPublicationId = currentlyDownloadingPublication.getPublicationId();
            final int currentlyDownloadingContentPackageId = currentlyDownloadingPublication.getContentPackageId();
            // Both IDs must match. The same publicationId under another content package still
            // returns false.
            return currentlyDownloadingPublicationId == publicationId && currentlyDownloadingContentPackageId == contentPackageId;
        }
    }

    /**
     * Closes the currently opened publication.
     */
    void closePublication();

    /**
     * Opens a publication in the reader.
     * @param contentPackageId The content package ID for the publication.
     * @param publicationId The publication ID for the publication.
     */
    void openPublication(int contentPackageId, int publicationId);

}
