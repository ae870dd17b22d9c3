package app.carousel.item

/** Hooks a carousel's host can give its adapter; every hook has a default, so none is required. */
interface CarouselCallbacks
