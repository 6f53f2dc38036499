#!/usr/bin/env python3
"""Writes synthetic grey eye images (PNG, no libraries needed) for the iris camera stand-in.

usage: make_eyes.py OUTDIR
  eye_a.png  eye 1: pupil radius 28, iris radius 75, texture seed 1 (quality 100/100)
  eye_b.png  eye 2: pupil radius 20, iris radius 70, texture seed 2 (another eye)
  eye_dim.png  eye 1 with a grey pupil and a flat iris: low contrast (quality 66/100: WARNING)
  eye_small.png eye 1 with a tiny pupil (radius 5): quality 100/42 (REJECT)
Each image is 320 x 240: skin, white of the eye, textured iris ring, dark pupil disc.
"""
import math, os, random, struct, sys, zlib

W, H = 320, 240

def eye(seed, pupil, iris, cx, cy, pupil_grey=14, texture=1.0, lo=105, hi=170):
    rnd = random.Random(seed)
    waves = [(rnd.randint(5, 23), rnd.uniform(0, 2 * math.pi), rnd.uniform(-8, 8), rnd.uniform(6, 16))
             for _ in range(5)]
    spots = [(rnd.uniform(0.1, 0.9), rnd.uniform(0, 2 * math.pi), rnd.uniform(0.04, 0.12),
              rnd.choice((-1, 1)) * rnd.uniform(10, 22)) for _ in range(30)]
    px = bytearray(W * H)
    for y in range(H):
        for x in range(W):
            dx, dy = x - cx, y - cy
            r = math.hypot(dx, dy)
            t = math.atan2(dy, dx)
            if r <= pupil:
                v = pupil_grey
            elif r <= iris:
                rho = (r - pupil) / (iris - pupil)
                d = 0
                for f, p, k, a in waves:
                    d += a * math.sin(f * t + p + k * rho)
                for sr, st, sw, sa in spots:
                    dr = rho - sr
                    dt = math.atan2(math.sin(t - st), math.cos(t - st))
                    d += sa * math.exp(-(dr * dr + (dt * 0.5) ** 2) / (2 * sw * sw))
                v = max(lo, min(hi, 135 + texture * d))
            elif (dx / 150.0) ** 2 + (dy / 95.0) ** 2 <= 1:
                v = 212
            else:
                v = 168 + 10 * math.sin(y / 40.0)
            px[y * W + x] = int(round(v))
    return px

def png(path, px):
    raw = b''.join(b'\x00' + bytes(px[y * W:(y + 1) * W]) for y in range(H))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', W, H, 8, 0, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

if __name__ == '__main__':
    out = sys.argv[1] if len(sys.argv) > 1 else '.'
    os.makedirs(out, exist_ok=True)
    png(os.path.join(out, 'eye_a.png'), eye(1, 28, 75, 160, 120))
    png(os.path.join(out, 'eye_b.png'), eye(2, 20, 70, 156, 124))
    png(os.path.join(out, 'eye_dim.png'), eye(1, 28, 75, 160, 120, pupil_grey=70, texture=0.3, lo=126, hi=150))
    png(os.path.join(out, 'eye_small.png'), eye(1, 5, 60, 160, 120))
